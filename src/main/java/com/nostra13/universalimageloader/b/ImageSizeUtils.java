package com.nostra13.universalimageloader.b;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Calculates appropriate sample size for image.<br />
 * Calculation is based on image and target sizes.
 *
 */
public final class ImageSizeUtils {

	/** Lower bound for the maximum texture size reported by OpenGL ES. */
	private static final int DEFAULT_MAX_BITMAP_DIMENSION = 2048;
	private static ImageSize maxBitmapSize;

	/*
	 * Gather maximum texture size which can be used in OpenGL to decode bitmap successfully. It can be different for
	 * different devices.
	 */
	static {
		final int[] maxSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
		// The limit is never below 2048, even if the query reports a smaller value or writes 0.
		final int max = Math.max(maxSize[0], DEFAULT_MAX_BITMAP_DIMENSION);
		maxBitmapSize = new ImageSize(max, max);
	}

	/** Private constructor for utility class. */
	private ImageSizeUtils() {
	}

	/** 计算bitmap的宽和高, 兼容用户设置异常数值 */
	public static ImageSize defineTargetSizeForView(ImageAware imageAware, ImageSize defaultMaxImageSize) {
		int width = imageAware.getWidth();
		// A size of zero or less falls back to the default, so the sample-size math below gets
		// positive targets.
		if (width <= 0) {
			width = defaultMaxImageSize.getWidth();
		}

		int height = imageAware.getHeight();
		if (height <= 0) {
			height = defaultMaxImageSize.getHeight();
		}

		return new ImageSize(width, height);
	}

	/**
	 * 计算bitmap最终的采样率
	 *
	 * @param originSize 原图大小
	 * @param targetSize 目标显示大小
	 * @param viewScaleType 缩放方式
	 * @param powerOf2Scale 是否只能是2的整数倍
	 * @return 采样率
	 */
	public static int computeImageSampleSize(ImageSize originSize, ImageSize targetSize, ViewScaleType viewScaleType,
			boolean powerOf2Scale) {
		final int originWidth = originSize.getWidth();
		final int originHeight = originSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		int scale = 1;
		switch (viewScaleType) {
			case FIT_INSIDE:
				if (powerOf2Scale) {
					final int halfWidth = originWidth / 2;
					final int halfHeight = originHeight / 2;
					// Doubles until both halves fit. For 4000x3000 into 500x500, the halves are
					// 2000x1500 and scale ends at 4.
					while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) {
						scale *= 2;
					}
				} else {
					// Integer division, so the target sides must be non-zero. For 4000x3000 into
					// 500x500, max(8, 6) gives 8.
					scale = Math.max(originWidth / targetWidth, originHeight / targetHeight);
				}
				break;
			case CROP:
				if (powerOf2Scale) {
					final int halfWidth = originWidth / 2;
					final int halfHeight = originHeight / 2;
					// Uses && so the image still covers the target on at least one side. The same
					// example stops at 4.
					while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) {
						scale *= 2;
					}
				} else {
					// min keeps both sides at least as large as the target: min(8, 6) gives 6.
					scale = Math.min(originWidth / targetWidth, originHeight / targetHeight);
				}
				break;
		}

		// A target larger than the source gives 0 here, so scale is floored to 1.
		if (scale < 1) {
			scale = 1;
		}
		return scale;
	}

	/**
	 * Computes maximum sample size for loading image in memory according to GPU texture limitations (for OpenGL ES).
	 */
	public static int computeMaxImageSampleSize(ImageSize imageSize) {
		final int width = imageSize.getWidth();
		final int height = imageSize.getHeight();

		final int maxWidth = maxBitmapSize.getWidth();
		final int maxHeight = maxBitmapSize.getHeight();

		// ceil keeps the decoded side at or below the texture limit. A width of 5000 with a limit
		// of 2048 needs 3.
		final int widthScale = (int) Math.ceil((float) width / (float) maxWidth);
		final int heightScale = (int) Math.ceil((float) height / (float) maxHeight);
		return Math.max(widthScale, heightScale);
	}

	/** 计算最终图片的缩放率 */
	public static float computeImageScale(ImageSize imageSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
		final int sourceWidth = imageSize.getWidth();
		final int sourceHeight = imageSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		final float widthScale = (float) sourceWidth / targetWidth;
		final float heightScale = (float) sourceHeight / targetHeight;

		final int destWidth;
		final int destHeight;
		// Fits the side with the larger ratio for FIT_INSIDE, and the smaller one for CROP.
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale)
				|| (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
			destWidth = targetWidth;
			destHeight = (int) (sourceHeight / widthScale);
		} else {
			destWidth = (int) (sourceWidth / heightScale);
			destHeight = targetHeight;
		}

		float scale = 1;
		// Without stretch, only shrinking is allowed. For 1000x500 into 400x400 with FIT_INSIDE,
		// the result is 400x200 and scale 0.4.
		if ((!stretch && destWidth < sourceWidth && destHeight < sourceHeight)
				|| (stretch && destWidth != sourceWidth && destHeight != sourceHeight)) {
			scale = (float) destWidth / sourceWidth;
		}
		return scale;
	}
}
