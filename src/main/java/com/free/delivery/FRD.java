/*
 * Hosts the main lottery screen: a title bar with a back area and an optional record button, above
 * a WebView. A caller uses start to put the app credentials, title, record flag and share listener
 * into static fields before the activity launches, because onCreate and initViews read them from
 * there. If a network is present, onCreate builds the views, reads the device ids and posts a
 * login request. FRDLoginCallback later fills loginUrl, shareUrl and receiveUrl and calls
 * initWebView, which loads the login page. The static activity field points at the live instance
 * until that instance is destroyed.
 */
package com.free.delivery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.free.delivery.tool.FRDChannel;
import com.free.delivery.tool.FRDPost;
import com.free.delivery.tool.MResource;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class FRD extends Activity {
	/**
	 * Set in onCreate and cleared in onDestroy only if it still refers to the instance being
	 * destroyed, so a newer instance is not wiped by an older one.
	 */
	public static FRD activity;
	/**
	 * Filled by loadDeviceIds just before requestLogin passes both ids to the server.
	 */
	private static String imei;
	private static String imsi;
	private static String appId = "YOUR_APP_ID";
	private static String appKey = "YOUR_APP_KEY";
	private static String appSecret = "YOUR_APP_SECRET";
	/**
	 * Read by initViews; a null or empty title falls back to a fixed default text.
	 */
	private static String titleText;
	/**
	 * Decides whether the record button is shown or set to GONE, so that it takes no space.
	 */
	private static boolean lotteryRecordEnabled;
	private LinearLayout rootLayout;
	private RelativeLayout titleBar;
	private TextView titleView;
	private TextView divider;
	private Button recordButton;
	WebView webView;

	private RelativeLayout backLayout;
	private ImageView backArrow;
	private TextView backText;

	/**
	 * The three URLs come from the login response: loginUrl is loaded into the WebView, shareUrl
	 * goes to the share listener and receiveUrl opens the record screen. All three stay null until
	 * a login succeeds.
	 */
	String loginUrl;
	String shareUrl;
	String receiveUrl;

	/**
	 * Receives share requests from FRDWebViewClient and any exception thrown while reading device
	 * ids or starting the login, so it must be set through start before the activity is created.
	 */
	static FRDPost.CDShareUrlListener shareListener;

	/**
	 * The static fields are assigned before startActivity because the new instance reads them in
	 * onCreate; a later call overwrites them for any instance created afterwards.
	 */
	public static void start(Context context, String appId, String appKey,
			String appSecret, String title, boolean lotteryRecord,
			FRDPost.CDShareUrlListener listener) {
		FRD.appId = appId;
		FRD.appKey = appKey;
		FRD.appSecret = appSecret;
		FRD.titleText = title;
		FRD.lotteryRecordEnabled = lotteryRecord;
		FRD.shareListener = listener;
		context.startActivity(new Intent(context, FRD.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, which is why the views are built
		// and set only after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		setContentView(rootLayout);
		FRD.activity = FRD.this;

		// Without a connection only a toast is shown and no login is attempted, so the WebView
		// stays blank.
		if (!FRDPost.isNetworkConnected(FRD.this)) {
			Toast.makeText(FRD.this, ErrorMessages.networkError,
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				// The device ids must be loaded first, because requestLogin puts imei and imsi
				// into the request arguments.
				loadDeviceIds();
				requestLogin();
			} catch (Exception ex) {
				shareListener.OnError(ex);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (FRD.activity == FRD.this)
			FRD.activity = null;
	}

	@SuppressLint("InflateParams")
	protected void initViews() {
		rootLayout = new LinearLayout(FRD.this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// title
		titleBar = new RelativeLayout(FRD.this);
		LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, FRDChannel.dip2px(FRD.this, 45));
		titleBar.setLayoutParams(lp);
		titleBar.setBackgroundColor(Color.rgb(248, 248, 248));

		backLayout = new RelativeLayout(FRD.this);
		// Tapping anywhere in the 70-wide back area finishes the activity through
		// FRDCloseListener.
		backLayout.setOnClickListener(new FRDCloseListener(FRD.this));
		RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
				FRDChannel.dip2px(FRD.this, 70), LayoutParams.MATCH_PARENT);
		bParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		backLayout.setLayoutParams(bParams);
		backLayout.setPadding(FRDChannel.dip2px(FRD.this, 8), 0, 0, 0);

		backArrow = new ImageView(FRD.this);
		RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams(
				FRDChannel.dip2px(FRD.this, 12), FRDChannel.dip2px(FRD.this, 22));
		arrowParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		backArrow.setLayoutParams(arrowParam);
		backArrow.setImageResource(MResource.getIdByName(FRD.this, "drawable",
				"top_back_arrow"));
		backLayout.addView(backArrow);

		backText = new TextView(FRD.this);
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

		titleView = new TextView(FRD.this);
		RelativeLayout.LayoutParams titleViewParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleViewParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleView.setLayoutParams(titleViewParam);
		// Falls back to a built-in title when none was passed to start.
		if (!TextUtils.isEmpty(FRD.titleText)) {
			titleView.setText(FRD.titleText);
		} else {
			titleView.setText("免费抽大奖");
		}
		titleView.setTextSize(20);
		titleView.setTextColor(Color.rgb(97, 97, 97));
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine(true);
		titleView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		titleBar.addView(titleView);

		divider = new TextView(FRD.this);
		RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		dividerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		divider.setLayoutParams(dividerParam);
		divider.setBackgroundColor(Color.rgb(97, 97, 97));
		titleBar.addView(divider);

		recordButton = new Button(FRD.this);
		RelativeLayout.LayoutParams recordBtnParam = new RelativeLayout.LayoutParams(
				FRDChannel.dip2px(FRD.this, 80), FRDChannel.dip2px(FRD.this, 34));
		recordBtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		recordBtnParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		recordBtnParam.rightMargin = FRDChannel.dip2px(FRD.this, 10);
		recordButton.setLayoutParams(recordBtnParam);
		recordButton.setGravity(Gravity.CENTER);
		recordButton.setTextColor(Color.WHITE);
		recordButton.setText("领取记录");
		recordButton.setTextSize(13);
		recordButton.setBackgroundResource(MResource.getIdByName(FRD.this,
				"drawable", "cdian_lottery_record"));
		// FRDRecordListener opens the record screen only once receiveUrl is known, so early taps
		// do nothing.
		recordButton.setOnClickListener(new FRDRecordListener(FRD.this));
		recordButton.setVisibility(lotteryRecordEnabled ? View.VISIBLE
				: View.GONE);
		titleBar.addView(recordButton);

		rootLayout.addView(titleBar);

		// webView
		webView = new WebView(FRD.this);
		LinearLayout.LayoutParams webViewParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webViewParam);
		rootLayout.addView(webView);
	}

	/**
	 * Called from FRDLoginCallback after loginUrl has been set from the response. Exceptions from
	 * the settings inside the try are ignored, so the page still loads.
	 */
	protected void initWebView() {
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		try {
			webView.setWebChromeClient(new WebChromeClient());

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setDatabaseEnabled(true);
			webView.getSettings().setDatabasePath(
					this.getCacheDir().getAbsolutePath());
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// Below API 14 the zoom buttons are also hidden through reflection.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				disableZoomControls(webView);
			}
		} catch (Exception e) {
		}
		webView.loadUrl(loginUrl);
		// Pseudo URLs and links in the page are routed through FRDWebViewClient, which turns them
		// into share and order events or loads them in this view.
		webView.setWebViewClient(new FRDWebViewClient(this));
	}

	// Replaces the WebView's zoom controller with one whose controls are hidden
	protected void disableZoomControls(View view) {
		try{
			// Reads a private WebView field by name; if the lookup or the set fails, the error is
			// swallowed and the default controls stay.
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

	private void requestLogin() {
		FRDLoginRequest request = new FRDLoginRequest();
		// When FRDChannel returns an empty string for loginServerUrl, the built-in FRDConstans URL
		// is used instead.
		String loginUrl = FRDChannel.getTagStrings(FRD.this, "loginServerUrl");
		if (loginUrl.equals(""))
			loginUrl = FRDConstans.loginServerUrl;
		// The arguments are the URL followed by five key/value pairs, in the order PostTask
		// expects: index 0 is the URL, and each key sits at an odd index with its value right
		// after it.
		request.request(FRD.this, new FRDLoginCallback(FRD.this), loginUrl,
				FRDConstans.appIdKey, appId, FRDConstans.appKeyKey, appKey,
				FRDConstans.appSecretKey, appSecret, FRDConstans.imeiKey, imei,
				FRDConstans.imsiKey, imsi);
	}

	/**
	 * Reads the device and subscriber ids from TelephonyManager. A missing device id is replaced
	 * by the id stored under appimei. If none is stored, a new id is built from the prefix and the
	 * current time in yyyyMMddHHmmss form (14 digits, from year down to second), and it is stored
	 * so later launches reuse it.
	 */
	private void loadDeviceIds() {
		imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		imsi = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
		if ((imei == null) || (imei.equals(""))) {
			// fall back to a stored, time-based id
			String storedImei = FRDChannel.getTagStrings(FRD.this, "appimei");
			if (storedImei.equals("")) {
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				long now = System.currentTimeMillis();
				imei = "zcx" + df.format(new Date(now));
				FRDChannel.setTagStrings(FRD.this, "appimei", imei);
			} else {
				imei = storedImei;
			}
		}
		// A null subscriber id becomes an empty string, so the imsi pair carries an empty value
		// instead of null.
		if ((imsi == null) || (imsi.equals(""))) {
			imsi = "";
		}
	}

}
