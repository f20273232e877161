// Stand-in for the obfuscated universal-image-loader ImageLoaderConfiguration name: wraps the real configuration and builder.
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class e_2 {
	final ImageLoaderConfiguration configuration;

	e_2(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public static class a {
		private final ImageLoaderConfiguration.Builder builder;

		public a(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context);
		}

		public a b(int threadPriority) {
			builder.threadPriority(threadPriority);
			return this;
		}

		public a a() {
			builder.denyCacheImageMultipleSizesInMemory();
			return this;
		}

		public a b() {
			builder.writeDebugLogs();
			return this;
		}

		public a b(DiskCache diskCache) {
			builder.diskCache(diskCache);
			return this;
		}

		public a a(FileNameGenerator generator) {
			builder.diskCacheFileNameGenerator(generator);
			return this;
		}

		public a a(QueueProcessingType type) {
			builder.tasksProcessingOrder(type);
			return this;
		}

		public a a(int maxWidth, int maxHeight) {
			builder.memoryCacheExtraOptions(maxWidth, maxHeight);
			return this;
		}

		public a a(c_2 options) {
			builder.defaultDisplayImageOptions(options.options);
			return this;
		}

		public a a(MemoryCache memoryCache) {
			builder.memoryCache(memoryCache);
			return this;
		}

		public a c(int memoryCacheSize) {
			builder.memoryCacheSize(memoryCacheSize);
			return this;
		}

		public a d(int percentage) {
			builder.memoryCacheSizePercentage(percentage);
			return this;
		}

		public a f(int diskCacheSize) {
			builder.diskCacheSize(diskCacheSize);
			return this;
		}

		public a a(ImageDownloader downloader) {
			builder.imageDownloader(downloader);
			return this;
		}

		public e_2 c() {
			return new e_2(builder.build());
		}
	}
}
