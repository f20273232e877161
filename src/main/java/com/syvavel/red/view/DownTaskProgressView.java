/*
 * Draws a pill-shaped progress bar as stacked rounded rectangles: a transparent frame, a grey
 * track, then a white bar and a green bar whose widths follow currentCount / maxCount. Call
 * setMaxCount before setCurrentCount, because the current value is clamped against the maximum
 * when it is set, and only setCurrentCount redraws. onMeasure stores the size that onDraw uses.
 */
package com.syvavel.red.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownTaskProgressView extends View {
	// 最大数值
	private float maxCount;
	// 当前数值,默认为0
	private float currentCount = 0;

	private Paint paint;

	public DownTaskProgressView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DownTaskProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DownTaskProgressView(Context context) {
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

		// A corner radius of half the height makes each end a semicircle.
		int round = viewHeight / 2;
		System.out.println("max=" + maxCount + "  current=" + currentCount);

		// 覆盖画笔
		paint.setColor(Color.argb(0, 0, 0, 0));
		// 透明的大框
		RectF outRoundRect = new RectF(0, 0, viewWidth, viewHeight);
		canvas.drawRoundRect(outRoundRect, round, round, paint);

		// 设置画笔的颜色
		paint.setColor(Color.argb(255, 179, 179, 179));
		RectF inRoundRect = new RectF(2, 2, viewWidth - 2, viewHeight - 2);
		canvas.drawRoundRect(inRoundRect, round, round, paint);

		// Example: width 200, current 50 and max 100 give 0.5. The white bar ends at (200 - 3) *
		// 0.5 = 98.5 and the green bar at 0.5 * (200 - 4) = 98, leaving a 1-pixel white rim at the
		// left, top and bottom.
		float progressW = currentCount / maxCount;
		RectF outGreenRect = new RectF(3, 3, (viewWidth - 3) * progressW,
				viewHeight - 3);
		paint.setColor(Color.rgb(255, 255, 255));
		canvas.drawRoundRect(outGreenRect, round, round, paint);

		RectF inGreenRect = new RectF(4, 4, progressW * (viewWidth - 4),
				viewHeight - 4);
		paint.setColor(Color.rgb(69, 171, 1));
		canvas.drawRoundRect(inGreenRect, round, round, paint);

	}

	private int dp2px(int dpValue) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Rounds half away from zero: at density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
		return (int) ((dpValue >= 0 ? 1 : -1) * 0.5f + dpValue * density);
	}

	public void setMaxCount(float max) {
		this.maxCount = max;
	}

	public void setCurrentCount(float current) {
		// Values above the maximum are cut to it; for example, 120 with max 100 stores 100.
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
		// An UNSPECIFIED width measures as 0. The height is 15 dp unless the parent fixes it with
		// EXACTLY.
		if (widthSpecMode == MeasureSpec.EXACTLY
				|| widthSpecMode == MeasureSpec.AT_MOST) {
			viewWidth = widthSpecSize;
		} else {
			viewWidth = 0;
		}
		if (heightSpecMode == MeasureSpec.AT_MOST
				|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
			viewHeight = dp2px(15);
		} else {
			viewHeight = heightSpecSize;
		}
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
