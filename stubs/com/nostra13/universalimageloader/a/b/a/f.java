// Stand-in for the obfuscated universal-image-loader memory cache name: the real LRU memory cache.
package com.nostra13.universalimageloader.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class f extends LruMemoryCache {
	public f(int maxSize) {
		super(maxSize);
	}
}
