package com.syvavel.red.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that changes pages by its own swipe test and wraps around at both ends.
 */
public class MyViewPager extends ViewPager {
	// 锁住的标志位
	private boolean locked = false;

	private HashMap<Integer, Object> tags = new HashMap<Integer, Object>();

	// 获取一个手势监听类
	private GestureDetector gestureDetector;

	// 第一个view
	private View firstView;

	// 第二个view
	private View secondView;

	private static final float swipeThreshold = 0.5f;

	private float downX;
	private float downY;
	private float upX;
	private float upY;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	// 触摸事件监听
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			downX = x;
			downY = y;
			// 这里必须申请父view不要拦截触摸
			getParent().requestDisallowInterceptTouchEvent(true);

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Repeated on every move so the parent cannot take over the gesture midway.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		}
		case MotionEvent.ACTION_UP: {
			upX = x;
			upY = y;
			int currentItem = this.getCurrentItem();
			int pageCount = getAdapter().getCount();
			// Only horizontal travel of more than 4 px changes the page. A touch that starts
			// exactly at x 0 or y 0 never pages, and neither does an up with no down seen, since
			// downX and downY start at 0.
			float deltaX = 4.0f;
			// 防止点击导自动轮转
			if (downX != 0 && downY != 0) {
				// A leftward drag steps back one page, wrapping from the first page to the last
				// page.
				if (downX - upX > deltaX) {
					if (currentItem == 0) {
						this.setCurrentItem(pageCount - 1);
					} else {
						this.setCurrentItem(currentItem - 1);
					}
				}
				// A rightward drag steps forward, wrapping from the last page to the first. The
				// page count comes from the adapter.
				if (upX - downX > deltaX) {
					int lastIndex = pageCount - 1;
					if (currentItem == lastIndex) {
						this.setCurrentItem(0);
					} else {
						this.setCurrentItem(currentItem + 1);
					}
				}
			}

			break;
		}
		}
		// Always true and never passed to super, so ViewPager's own drag handling never sees these
		// events.
		return true;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
