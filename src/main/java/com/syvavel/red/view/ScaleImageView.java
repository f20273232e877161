/*
 * An image view whose height is derived from its measured width and a width-to-height ratio, so it
 * keeps a fixed aspect as the width changes.
 */
package com.syvavel.red.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.syvavel.red.R;

public class ScaleImageView extends ImageView {
	private float ratio = 1f;

	public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.GridItemImage, 0, 0);
		// The ratio comes from the first GridItemImage attribute, defaulting to 1. The
		// three-argument constructor skips this and keeps 1.
		ratio = a.getFloat(0, 1f);
		a.recycle();
	}

	public ScaleImageView(Context context) {
		this(context, null);
	}

	public void setWidthToHeight(float ratio) {
		this.ratio = ratio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		int measuredWidth = this.getMeasuredWidth();
		this.getMeasuredHeight();
		// Width 300 with ratio 1.5 gives an exact height of 200. A ratio set through
		// setWidthToHeight applies from the next measure pass.
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
				(int) (measuredWidth / ratio), View.MeasureSpec.EXACTLY));
	}
}
