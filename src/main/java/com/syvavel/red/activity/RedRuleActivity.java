/*
 * Shows a web page in a WebView, loading the "url" extra of the launching intent. The optional
 * "title" extra controls the top bar: if it is empty the bar is hidden, otherwise its text is set
 * and its back area gets a RedRuleCloseListener. WebView settings are applied before the page
 * loads. On releases before Ice Cream Sandwich, the zoom buttons are hidden by replacing an
 * internal WebView field through reflection.
 */
package com.syvavel.red.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.syvavel.red.R;

import java.lang.reflect.Field;

/**
 * 红包规则
 * 
 */
public class RedRuleActivity extends BaseActivity {

	private WebView webView;
	private RelativeLayout backLayout;
	private TextView titleText;
	private RelativeLayout titleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_red_rule);
		initWebView();
	}

	/**
	 * Settings and intent handling sit in separate try blocks, so a failure while applying
	 * settings does not stop the page from loading.
	 */
	private void initWebView() {
		webView = (WebView) this.findViewById(R.id.act_red_web);
		titleLayout = (RelativeLayout) this.findViewById(R.id.red_rule_title);
		try {
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setAllowFileAccess(false);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setSupportMultipleWindows(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// Only releases below API level 14 take the reflection path; newer ones rely on the
			// settings above.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				setZoomControlGone(webView);
			}
		} catch (Exception e) {
		}
		try {
			String title = getIntent().getStringExtra("title");
			// A missing extra (null) and an empty string both hide the whole bar, and initTitle is
			// skipped, so no back listener is attached.
			if(TextUtils.isEmpty(title)){
				titleLayout.setVisibility(View.GONE);
			}else{
				initTitle(title);
			}
			String url = getIntent().getStringExtra("url");
			webView.loadUrl(url);
			webView.setWebViewClient(new RedRuleWebViewClient(this));
		} catch (Exception e) {
			// Any exception in the block above, for example from initTitle or loadUrl, shows this
			// fixed title instead, and the steps after the failing call are skipped.
			initTitle("红包规则");
		}
	}
	
	/**
	 * The back area and title views are looked up only here, so those fields stay null while the
	 * bar is hidden.
	 */
	private void initTitle(String title){
		backLayout = (RelativeLayout) this.findViewById(R.id.red_rule_back_layout);
		backLayout.setOnClickListener(new RedRuleCloseListener(this));
		titleText = (TextView) this.findViewById(R.id.red_rule_title_tv);
		titleText.setText(title);
	}

	/**
	 * Builds a new ZoomButtonsController for the view, hides its zoom controls, and stores it in
	 * WebView's private mZoomButtonsController field in place of the existing controller. A
	 * missing field or any access error is only printed, and the view is left as it was.
	 */
	public void setZoomControlGone(View view) {
		Field mZoomButtonsController;
		try {
			mZoomButtonsController = WebView.class.getDeclaredField("mZoomButtonsController");
			mZoomButtonsController.setAccessible(true);
			ZoomButtonsController mZoomButtonsControllerValue = new ZoomButtonsController(view);
			mZoomButtonsControllerValue.getZoomControls().setVisibility(View.GONE);
			try {
				mZoomButtonsController.set(view, mZoomButtonsControllerValue);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
