/*
 * Shows a bottom dialog with three cyclic wheels for picking a birth date, with years from 1900
 * through the current year. The constructor builds the year and month labels. show() builds the
 * dialog once, starts the wheels on today's date and sizes the day wheel for that month. Listener
 * objects keep the selection fields updated as the wheels move, and the complete button's click
 * listener receives this picker.
 */
package com.syvavel.red.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvavel.red.R;
import com.fenbetec.widget.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BirthdayPicker {
	Context context;
	private Calendar calendar;
	TextView targetView;
	private String[] monthNames;
	private String[] yearNames;

	/**
	 * 1-based month numbers with 31 days. The second list holds the 30-day months, and February is
	 * whatever matches neither list.
	 */
	private String[] longMonthValues = { "1", "3", "5", "7", "8", "10", "12" };
	private String[] shortMonthValues = { "4", "6", "9", "11" };
	List<String> longMonthList;
	List<String> shortMonthList;

	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	String[] dayNames;
	/**
	 * Year wheel index 0 is this year, so index = year - minYear; for example, 2024 sits at index
	 * 124.
	 */
	static int minYear = 1900;
	private static int currentYear = 2015;
	/**
	 * 1-based values written by the scroll listener once a wheel stops. They stay 0 until the
	 * first scroll finishes.
	 */
	int selectedYear, selectedMonth, selectedDay;
	Dialog dialog = null;

	public BirthdayPicker(Context context, TextView target) {
		this.context = context;
		this.targetView = target;
		initData();
	}

	public void show() {
		// The dialog and its wheels are built on the first call only. Later calls show the same
		// dialog with whatever the wheels last held.
		if (dialog == null) {
			View v = LayoutInflater.from(context).inflate(
					R.layout.dia_set_birth, null);
			v.findViewById(R.id.dia_complete).setOnClickListener(
					new DateSaveClickListener(this));
			yearWheel = (WheelView) v.findViewById(R.id.id_year);
			monthWheel = (WheelView) v.findViewById(R.id.id_month);
			dayWheel = (WheelView) v.findViewById(R.id.id_day);
			calendar = Calendar.getInstance();
			int selectYear = calendar.get(Calendar.YEAR);
			int selectMonth = calendar.get(Calendar.MONTH);
			int selectDay = calendar.get(Calendar.DAY_OF_MONTH);
			currentYear = calendar.get(Calendar.YEAR);
			longMonthList = Arrays.asList(longMonthValues);
			shortMonthList = Arrays.asList(shortMonthValues);
			yearWheel.setViewAdapter(new com.fenbetec.widget.adapters.ArrayWheelAdapter<String>(context,
					yearNames));
			yearWheel.setCyclic(true);
			yearWheel.setCurrentItem(selectYear - minYear);
			monthWheel
					.setViewAdapter(new com.fenbetec.widget.adapters.ArrayWheelAdapter<String>(context,
							monthNames));
			monthWheel.setCyclic(true);
			monthWheel.setCurrentItem(selectMonth);
			dayWheel.setCyclic(true);
			// Calendar months are 0-based, so selectMonth + 1 is matched against the 1-based
			// strings; for example, MONTH 3 becomes "4", a 30-day month.
			if (longMonthList.contains(String.valueOf(selectMonth + 1))) {
				initDays(31);
				dayWheel.setViewAdapter(new com.fenbetec.widget.adapters.ArrayWheelAdapter<String>(
						context, dayNames));
			} else if (shortMonthList.contains(String
					.valueOf(selectMonth + 1))) {
				initDays(30);
				dayWheel.setViewAdapter(new com.fenbetec.widget.adapters.ArrayWheelAdapter<String>(
						context, dayNames));
			} else {
				// Gregorian leap rule: 2024 and 2000 give 29 days, while 1900 and 2023 give 28.
				if (((selectYear % 4 == 0) && !(selectYear % 100 == 0))
						|| (selectYear % 400 == 0)) {
					initDays(29);
					dayWheel.setViewAdapter(new com.fenbetec.widget.adapters.ArrayWheelAdapter<String>(
							context, dayNames));
				} else {
					initDays(28);
					dayWheel.setViewAdapter(new com.fenbetec.widget.adapters.ArrayWheelAdapter<String>(
							context, dayNames));
				}
			}
			// Day items are 0-based, so day 15 is item 14. This must follow the adapter that has
			// the right length.
			dayWheel.setCurrentItem(selectDay - 1);
			yearWheel.addChangingListener(changeListener);
			monthWheel.addChangingListener(dayChangeListener);
			yearWheel.addScrollingListener(scrollListener);
			monthWheel.addScrollingListener(scrollListener);
			dayWheel.addScrollingListener(scrollListener);
			dialog = new Dialog(context, R.style.dialog_untran);
			dialog.setContentView(v);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams p = window.getAttributes();
			window.setGravity(Gravity.BOTTOM);
			Rect outRect = new Rect();
			window.getDecorView().getWindowVisibleDisplayFrame(outRect);
			// The window is fixed at 200 dp tall and the full screen width, anchored to the bottom
			// with a transparent background.
			p.height = com.syvavel.red.download.DensityUtil.dip2px(context,
					200.0f);
			p.width = com.syvavel.red.download.AppPrefs.getScreenWidth();
			window.setWindowAnimations(R.style.AnimationDialog);
			window.setBackgroundDrawableResource(android.R.color.transparent);
			window.setAttributes(p);
		}
		dialog.show();
	}

	private void initData() {
		// 年份列表需要包含当前年份
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// One label per year, counting both ends: with current year 2024 the array has 2024 - 1900
		// + 1 = 125 entries.
		yearNames = new String[currentYear - minYear + 1];
		for (int i = 0; i <= currentYear - minYear; i++) {
			yearNames[i] = (minYear + i) + "年";
		}
		String[] months = new String[] { "1月", "2月", "3月", "4月", "5月", "6月",
				"7月", "8月", "9月", "10月", "11月", "12月" };
		monthNames = months;
	}

	/**
	 * Rebuilds dayNames as labels 1 through dayCount. Callers then set a new adapter over the
	 * fresh array, as show() does.
	 */
	final void initDays(int dayCount) {
		try {
			if (dayNames != null) {
				dayNames = null;
			}
		} catch (Exception e) {
		}
		dayNames = new String[dayCount];
		for (int i = 0; i < dayCount; i++) {
			dayNames[i] = (i + 1) + "日";
		}
	}

	/**
	 * Field initialisers run before the constructor body, so these listeners exist by the time
	 * show() attaches them.
	 */
	com.fenbetec.widget.OnWheelScrollingListener scrollListener = new DateScrollListener(
			this);

	com.fenbetec.widget.OnWheelChangedListener changeListener = new YearChangeListener(
			this);

	com.fenbetec.widget.OnWheelChangedListener dayChangeListener = new MonthChangeListener(
			this);

}
