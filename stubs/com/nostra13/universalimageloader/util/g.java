// Stand-in for the obfuscated universal-image-loader StorageUtils name.
package com.nostra13.universalimageloader.util;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class g {
	private g() {
	}

	public static File a(Context context, String cacheDir) {
		return StorageUtils.getOwnCacheDirectory(context, cacheDir);
	}
}
