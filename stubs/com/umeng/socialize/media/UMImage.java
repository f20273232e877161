// Stand-in for the umeng social SDK's share image: keeps the image it is given.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
	private final Object image;

	public UMImage(Context context, Bitmap bitmap) {
		image = bitmap;
	}

	public UMImage(Context context, String url) {
		image = url;
	}

	public UMImage(Context context, File file) {
		image = file;
	}
}
