// Stand-in for the obfuscated universal-image-loader FadeInBitmapDisplayer name.
package com.nostra13.universalimageloader.core.b;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer {
	public b(int durationMillis) {
		super(durationMillis);
	}
}
