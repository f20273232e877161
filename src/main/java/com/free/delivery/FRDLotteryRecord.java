/*
 * Shows a given page in a WebView under the same kind of title bar as FRD, but without the record
 * button. start stores the title and URL in static fields and also as intent extras. onCreate
 * reads them back from the intent and overwrites the statics, so an intent without extras leaves
 * them null. onCreate then builds the views, sets them as content and calls initWebView, which
 * loads the URL. Links in the page load in the same WebView through LotteryWebViewClient, and the
 * back area finishes the activity.
 */
package com.free.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.free.delivery.tool.FRDChannel;
import com.free.delivery.tool.MResource;

import java.lang.reflect.Field;

public class FRDLotteryRecord extends Activity {
	/**
	 * Static; set by start and again from the intent in onCreate, and read after that by initViews
	 * and initWebView.
	 */
	private static String recordTitle;
	private static String recordUrl;
	private LinearLayout rootLayout;
	private RelativeLayout titleBar;
	private TextView titleView;
	private TextView divider;
	WebView webView;

	private RelativeLayout backLayout;
	private ImageView backArrow;
	private TextView backText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Values from the intent replace whatever start stored, so the extras decide what is
		// shown.
		recordTitle = getIntent().getStringExtra("title");
		recordUrl = getIntent().getStringExtra("url");
		initViews();
		setContentView(rootLayout);
		// initWebView runs after setContentView, so the WebView is already part of the shown
		// layout when it loads.
		initWebView();
	}

	private void initViews() {
		rootLayout = new LinearLayout(FRDLotteryRecord.this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// title
		titleBar = new RelativeLayout(FRDLotteryRecord.this);
		LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, FRDChannel.dip2px(FRDLotteryRecord.this, 45));
		titleBar.setLayoutParams(lp);
		titleBar.setBackgroundColor(Color.rgb(248, 248, 248));

		backLayout = new RelativeLayout(FRDLotteryRecord.this);
		// Tapping the back area finishes this activity through LotteryCloseListener.
		backLayout.setOnClickListener(new LotteryCloseListener(FRDLotteryRecord.this));
		RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
				FRDChannel.dip2px(FRDLotteryRecord.this, 70), LayoutParams.MATCH_PARENT);
		bParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		backLayout.setLayoutParams(bParams);
		backLayout.setPadding(FRDChannel.dip2px(FRDLotteryRecord.this, 8), 0, 0, 0);

		backArrow = new ImageView(FRDLotteryRecord.this);
		RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams(
				FRDChannel.dip2px(FRDLotteryRecord.this, 12), FRDChannel.dip2px(FRDLotteryRecord.this, 22));
		arrowParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		backArrow.setLayoutParams(arrowParam);
		backArrow.setImageResource(MResource.getIdByName(FRDLotteryRecord.this, "drawable",
				"top_back_arrow"));
		backLayout.addView(backArrow);

		backText = new TextView(FRDLotteryRecord.this);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.RIGHT_OF, backArrow.getId());
		backParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		backParams.leftMargin = 40;
		backText.setLayoutParams(backParams);
		backText.setTextColor(Color.rgb(97, 97, 97));
		backText.setTextSize(18);
		backText.setText("返回");
		backLayout.addView(backText);

		titleBar.addView(backLayout);

		titleView = new TextView(FRDLotteryRecord.this);
		RelativeLayout.LayoutParams titleViewParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleViewParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleView.setLayoutParams(titleViewParam);

		// Unlike FRD, there is no fallback here: a null title leaves the view empty.
		titleView.setText(recordTitle);

		titleView.setTextSize(20);
		titleView.setTextColor(Color.rgb(97, 97, 97));
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine(true);
		titleView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		titleBar.addView(titleView);

		divider = new TextView(FRDLotteryRecord.this);
		RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		dividerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		divider.setLayoutParams(dividerParam);
		divider.setBackgroundColor(Color.rgb(97, 97, 97));
		titleBar.addView(divider);

		rootLayout.addView(titleBar);

		// backLayout is reassigned to whatever titleBar holds under the id named topback_layout;
		// the view already added with its listener stays in the bar either way.
		backLayout = (RelativeLayout)titleBar.findViewById(MResource.getIdByName(
				FRDLotteryRecord.this.getApplication(), "id", "topback_layout"));

		// webView
		webView = new WebView(FRDLotteryRecord.this);
		LinearLayout.LayoutParams webViewParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webViewParam);

		rootLayout.addView(webView);
	}

	/**
	 * The title and URL travel as extras, which onCreate reads, and these replace the static
	 * assignments made here.
	 */
	public static void start(Context context, String title, String url) {
		FRDLotteryRecord.recordTitle = title;
		FRDLotteryRecord.recordUrl = url;
		context.startActivity(new Intent(context, FRDLotteryRecord.class)
				.putExtra("title", title).putExtra("url", url));
	}

	/**
	 * Uses the same settings as FRD, except that database storage is disabled and no
	 * WebChromeClient is set. Exceptions from the settings are ignored, so loading still goes
	 * ahead.
	 */
	protected void initWebView() {
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		try {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setDatabaseEnabled(false);
			webView.getSettings().setDatabasePath(
					this.getCacheDir().getAbsolutePath());
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// Below API 14 the zoom buttons are also hidden by reflection.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				disableZoomControls(webView);
			}
		} catch (Exception e) {
		}
		// A null recordUrl, from an intent without the url extra, is passed straight to loadUrl.
		webView.loadUrl(recordUrl);
		webView.setWebViewClient(new LotteryWebViewClient(FRDLotteryRecord.this));
	}

	// Replaces the WebView's zoom controller with one whose controls are hidden
	protected void disableZoomControls(View view) {
		try{
		// If the private field cannot be found or set, the error is swallowed and the default zoom
		// controls stay.
		final Field mZoomButtonsController = WebView.class.getDeclaredField("mZoomButtonsController");
		mZoomButtonsController.setAccessible(true);
		ZoomButtonsController zoomButtonsController = new ZoomButtonsController(view);
		zoomButtonsController.getZoomControls().setVisibility(View.GONE);
		try {
			mZoomButtonsController.set(view, zoomButtonsController);
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
		} catch (Exception e) {
		}
	}
}
