// Stand-in for the obfuscated universal-image-loader ImageAware name.
package com.nostra13.universalimageloader.core.c;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface a extends ImageAware {
	default int a() {
		return getWidth();
	}

	default int b() {
		return getHeight();
	}
}
