// Stand-in for the obfuscated universal-image-loader BaseImageDownloader name.
package com.nostra13.universalimageloader.core.download;

import android.content.Context;

public class a extends BaseImageDownloader {
	public a(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}
}
