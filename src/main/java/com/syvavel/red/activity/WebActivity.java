/*
 * Generic web screen: the launching intent supplies "title" for the top bar and "url" for the
 * WebView. The top bar is built first, and its back area gets a WebBackClickListener. The page
 * then loads with a WebClient attached. The hardware back key steps back through the WebView
 * history before leaving the screen. On releases before Ice Cream Sandwich, the zoom buttons are
 * hidden through reflection.
 */
package com.syvavel.red.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.syvavel.red.R;

import java.lang.reflect.Field;

public class WebActivity extends BaseActivity {

	private RelativeLayout topBackLayout;
	private TextView topTitle;
	WebView webView;
	/**
	 * These are only defaults. getStringExtra returns null for an absent key, so a missing extra
	 * replaces them with null.
	 */
	private String titleText = "";
	private String urlText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_web);
		// Both extras are read before initTopBar and initWebView, which use these fields.
		try {
			titleText = getIntent().getStringExtra("title");
			urlText = getIntent().getStringExtra("url");
		} catch (Exception e) {
		}
		initTopBar();
		initWebView();
	}

	private void initTopBar() {
		topBackLayout = (RelativeLayout) findViewById(R.id.top_back_layout);
		topBackLayout.setOnClickListener(new WebBackClickListener(this));
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText(titleText);
	}

	private void initWebView() {
		webView = (WebView) this.findViewById(R.id.act_web1);

		try {
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setAllowFileAccess(false);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setSupportMultipleWindows(true);
			webView.getSettings().setJavaScriptEnabled(true);
			// This later call overrides the false set above, so built-in zoom ends up enabled.
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				setZoomControlGone(webView);
			}
		} catch (Exception e) {
		}
		// The load runs outside the try, so a failure while applying settings does not stop the
		// page from loading.
		webView.loadUrl(urlText);
		webView.setWebViewClient(new WebClient(this));
	}
	
	/**
	 * Puts a fresh ZoomButtonsController with hidden zoom controls into WebView's private
	 * mZoomButtonsController field. Any reflection failure is only printed, and the view is left
	 * as it was.
	 */
	public void setZoomControlGone(View view) {
		Field mZoomButtonsController;
		try {
			mZoomButtonsController = WebView.class
					.getDeclaredField("mZoomButtonsController");
			mZoomButtonsController.setAccessible(true);
			ZoomButtonsController mZoomButtonsControllerValue = new ZoomButtonsController(
					view);
			mZoomButtonsControllerValue.getZoomControls()
					.setVisibility(View.GONE);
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, back goes one page back. On the first page, the key goes
		// to the default activity handling.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return false; 
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
