// Stand-in for the obfuscated universal-image-loader UnlimitedDiskCache name.
package com.nostra13.universalimageloader.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

public class c extends UnlimitedDiskCache {
	public c(File cacheDir) {
		super(cacheDir);
	}
}
