// Stand-in for the obfuscated universal-image-loader ImageLoader name: hands on to the real ImageLoader.
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.widget.ImageView;

public class d_2 extends ImageLoader {
	private static volatile d_2 instance;

	protected d_2() {
	}

	public static d_2 a(Context context) {
		if (instance == null) {
			synchronized (d_2.class) {
				if (instance == null) {
					instance = new d_2();
				}
			}
		}
		return instance;
	}

	public void a(e_2 configuration) {
		init(configuration.configuration);
	}

	public void a(String uri, ImageView imageView) {
		displayImage(uri, imageView);
	}

	public void a(String uri, ImageView imageView, c_2 options) {
		displayImage(uri, imageView, options == null ? null : options.options);
	}
}
