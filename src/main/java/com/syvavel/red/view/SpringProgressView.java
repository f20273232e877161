/*
 * Draws a pill-shaped progress bar: a transparent frame, a translucent dark track inset 2 px, and
 * a red bar inset 3 px whose width follows currentCount / maxCount. Set the maximum first, since
 * setCurrentCount clamps against it and is the only call that redraws.
 */
package com.syvavel.red.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpringProgressView extends View {
	// 最大数值
	private float maxCount;
	// 当前数值,默认为0
	private float currentCount = 0;

	private Paint paint;

	public SpringProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SpringProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SpringProgressView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化带的参数,暂时没有代码操作
	 * 
	 * @param context
	 */
	private void init(Context context) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint = new Paint();
		// 抗锯齿
		paint.setAntiAlias(true);

		// A radius of half the height rounds both ends into semicircles.
		int round = viewHeight / 2;
		System.out.println("max=" + maxCount + "  current=" + currentCount);

		// 覆盖画笔
		paint.setColor(Color.argb(0, 0, 0, 0));
		// 透明的大框
		RectF outRoundRect = new RectF(0, 0, viewWidth, viewHeight);
		canvas.drawRoundRect(outRoundRect, round, round, paint);

		// 设置画笔的颜色
		paint.setColor(Color.argb(90, 46, 38, 35));
		RectF inRoundRect = new RectF(2, 2, viewWidth - 2, viewHeight - 2);
		canvas.drawRoundRect(inRoundRect, round, round, paint);

		// With max 100, current 25 and width 400, the ratio is 0.25 and the bar's right edge lands
		// at 0.25 * (400 - 3) = 99.25.
		float progressW = currentCount / maxCount;
		RectF outGreenRect = new RectF(3, 3, progressW * (viewWidth - 3),
				viewHeight - 3);
		paint.setColor(Color.rgb(255, 58, 72));
		canvas.drawRoundRect(outGreenRect, round, round, paint);

	}

	private int dp2px(int dpValue) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Rounds half away from zero: at density 2, 15 dp gives 30 + 0.5, truncated to 30 px.
		return (int) ((dpValue >= 0 ? 1 : -1) * 0.5f + dpValue * density);
	}

	public void setMaxCount(float max) {
		this.maxCount = max;
	}

	public void setCurrentCount(float current) {
		// Clamped to the maximum; for example, 130 with max 100 stores 100.
		this.currentCount = current > maxCount ? maxCount : current;
		invalidate();
	}

	public float getMaxCount() {
		return maxCount;
	}

	public float getCurrentCount() {
		return currentCount;
	}

	private int viewWidth, viewHeight;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		if (widthSpecMode == MeasureSpec.EXACTLY
				|| widthSpecMode == MeasureSpec.AT_MOST) {
			viewWidth = widthSpecSize;
		} else {
			viewWidth = 0;
		}
		// The height falls back to 15 dp unless the parent imposes an exact size. An UNSPECIFIED
		// width measures as 0.
		if (heightSpecMode == MeasureSpec.AT_MOST
				|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
			viewHeight = dp2px(15);
		} else {
			viewHeight = heightSpecSize;
		}
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
