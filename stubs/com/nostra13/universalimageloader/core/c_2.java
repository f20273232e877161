// Stand-in for the obfuscated universal-image-loader DisplayImageOptions name: wraps the real options and builder.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {
	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	public static class a {
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		public a b(int imageRes) {
			builder.showImageOnLoading(imageRes);
			return this;
		}

		public a c(int imageRes) {
			builder.showImageForEmptyUri(imageRes);
			return this;
		}

		public a d(int imageRes) {
			builder.showImageOnFail(imageRes);
			return this;
		}

		public a a(ImageScaleType scaleType) {
			builder.imageScaleType(scaleType);
			return this;
		}

		public a a(Bitmap.Config config) {
			builder.bitmapConfig(config);
			return this;
		}

		public a b(boolean cacheInMemory) {
			builder.cacheInMemory(cacheInMemory);
			return this;
		}

		public a c(boolean cacheOnDisk) {
			builder.cacheOnDisk(cacheOnDisk);
			return this;
		}

		public a d(boolean cacheOnDisk) {
			builder.cacheOnDisk(cacheOnDisk);
			return this;
		}

		public a e(boolean considerExifParams) {
			builder.considerExifParams(considerExifParams);
			return this;
		}

		public a a(BitmapDisplayer displayer) {
			builder.displayer(displayer);
			return this;
		}

		public c_2 d() {
			return new c_2(builder.build());
		}
	}
}
