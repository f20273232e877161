// Stand-in for the obfuscated universal-image-loader ImageSize name.
package com.nostra13.universalimageloader.core.assist;

public class c extends ImageSize {
	public c(int width, int height) {
		super(width, height);
	}

	public int a() {
		return getWidth();
	}

	public int b() {
		return getHeight();
	}
}
