// Stand-in for the afinal bitmap cache: keeps the settings the app gives it.
package net.tsz.afinal;

import android.content.Context;

/**
 * Only stores the settings; unlike afinal, no image loading or cache exists.
 */
public class FinalBitmap {
	private final Context context;
	private int diskCacheSize;
	private String diskCachePath;
	private int bitmapLoadThreadSize;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configDiskCacheSize(int size) {
		diskCacheSize = size;
		return this;
	}

	public FinalBitmap configDiskCachePath(String path) {
		diskCachePath = path;
		return this;
	}

	public FinalBitmap configBitmapLoadThreadSize(int size) {
		bitmapLoadThreadSize = size;
		return this;
	}
}
