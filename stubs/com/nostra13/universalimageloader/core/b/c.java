// Stand-in for the obfuscated universal-image-loader RoundedBitmapDisplayer name.
package com.nostra13.universalimageloader.core.b;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c extends RoundedBitmapDisplayer {
	public c(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
