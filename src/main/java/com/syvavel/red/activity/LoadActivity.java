/*
 * Runs the launch screen. It hides the system bars, initialises AppPrefs, analytics and push, and
 * stores an id for this launch. With a network it requests the about info through a
 * SimCheckCallback. Without one it shows a no-network dialog and makes the logo a retry button.
 * The package-visible helpers saveServerConfig, loadConfig, guestLogin and saveUser are there for
 * callback classes to call.
 */
package com.syvavel.red.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.syvavel.red.R;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.bean.UserBean;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.NetworkUtils;
import com.syvavel.red.main.App;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadActivity extends BaseActivity {

	private ImageView logoImage;

	TelephonyManager telephonyManager;
	Dialog noNetworkDialog = null;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// 隐藏下方虚拟按键 所以控件要放在navigator bar之上
			hideSystemUi();
		} catch (Exception e) {
		}

		setContentView(R.layout.act_load);
		logoImage = (ImageView) findViewById(R.id.load_iv);

		// Must run before any other AppPrefs use in this class, including saveLaunchId below and
		// getDialogWidth in the dialog.
		AppPrefs.init(this);
		// 友盟统计
		MobclickAgent.setDebugMode(false);
		AnalyticsConfig.enableEncrypt(true);
		SimpleDateFormat time = new SimpleDateFormat("yyMMdd");
		Random random = new Random();

		// nextInt()/1000000 lies in -2147..2147, so the absolute value is 0..2147. The launch id
		// is the six-digit yyMMdd date followed by that number without padding, so its length
		// varies.
		long randomNumber = Math.abs(random.nextInt() / 1000000);

		AppPrefs.saveLaunchId(time.format(new Date()) + randomNumber);
		// Fades from fully transparent to opaque over 2000 ms; fillAfter keeps the final state.
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(2000);

		try {
			// A failed push init is printed and startup continues.
			JPushInterface.setDebugMode(true);
			JPushInterface.init(App.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (NetworkUtils.isNetworkAvailable(this)) {
			ApiClient.getInstance().getAboutInfo(new SimCheckCallback(this));
		} else {
			logoImage.setOnClickListener(new LoadRetryListener(this));
			showNoNetworkDialog();
		}
	}

	/**
	 * getString throws JSONException if any of the five keys is missing. All five values are
	 * written to prefs first; the StServer value goes under the key "stServer". The App statics
	 * are then overwritten only with non-empty values, so an empty value keeps the App field
	 * unchanged.
	 */
	void saveServerConfig(JSONObject object) throws JSONException {
		AppPrefs.putString("ServerIP", object.getString("ServerIP"));
		AppPrefs.putString("stServer", object.getString("StServer"));
		AppPrefs.putString("StRemark", object.getString("StRemark"));
		AppPrefs.putString("StImgUrl", object.getString("StImgUrl"));
		AppPrefs.putString("StPage", object.getString("StPage"));
		
		  if(!TextUtils.isEmpty((object.getString("StServer")))){ 
			  App.serverHost = object.getString("StServer"); 
			  }
		  if(!TextUtils.isEmpty((object.getString("StImgUrl")))){ 
			  App.shareIconUrl = object.getString("StImgUrl"); 
			  }
		  if(!TextUtils.isEmpty((object.getString("StRemark")))){ 
			  App.remark =
		  object.getString("StRemark"); } 
		  if(!TextUtils.isEmpty((object.getString("StPage")))){ 
			  App.shoutuPage =
		  object.getString("StPage"); } 
		  
		
	}

	final void loadConfig() {
		ApiClient.getInstance().getUserInfo(new UserLoadCallback(this));
	}

	final void guestLogin() {
		// Registers with empty openId, nick and image and type "3". LoginActivity uses 1 and 2 for
		// its two platforms.
		ApiClient.getInstance().register("", "", "", "3", new UserStatusCallback(this));
	}

	/**
	 * Sets the App statics and mirrors the user into prefs, with numbers stored as strings. The
	 * inner try lets a failure on Job, Birthday or Gender still write OpenId and UserImg. An
	 * exception elsewhere skips the remaining fields.
	 */
	void saveUser(UserBean bean) {
		try {
			// 保存用户信息到preference
			App.currentUser = bean;
			App.userId = bean.getUserID() + "";
			App.rewardAmount = bean.getTotalMoney();
			AppPrefs.putString("UserID", bean.getUserID() + "");
			AppPrefs.putString("Account", bean.getAccount());
			AppPrefs.putString("UserNick", bean.getUserNick());
			AppPrefs.putString("Password", bean.getPassword());
			AppPrefs.putString("Created", bean.getCreated());
			AppPrefs.putString("QQ", bean.getQQ());
			AppPrefs.putString("Mobile", bean.getMobile());
			AppPrefs.putString("Status", bean.getStatus() + "");
			AppPrefs.putString("IMSI", bean.getIMSI());
			AppPrefs.putString("IP", bean.getIP());
			AppPrefs.putString("money", bean.getTotalMoney() + "");
			AppPrefs.putString("LJMoney", bean.getLJMoney() + "");
			AppPrefs.putString("DayMoeny", bean.getDayMoeny() + "");

			try {
				AppPrefs.putString("Job", bean.getJob() + "");
				AppPrefs.putString("Birthday", bean.getBirthday());
				AppPrefs.putString("Gender", bean.getGender() + "");
			} catch (Exception e) {
			}
			AppPrefs.putString("OpenId", bean.getOpenId());
			AppPrefs.putString("UserImg", bean.getUserImg());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void hideSystemUi() {
		try {
			// Lays content out behind the bars and hides both bars. On KitKat and later, the
			// sticky immersive flag lets bars shown by a swipe hide again; older versions get
			// low-profile instead.
			int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			} else {
				// 兼容4.4以下版本
				flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
			}
			getWindow().getDecorView().setSystemUiVisibility(flag);
		} catch (Exception e) {
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			try {
				hideSystemUi();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The dialog is built on the first call and then reused; later calls only show it again. Its
	 * width comes from AppPrefs. Outside touches do not cancel it, and key events go to
	 * BackKeyListener.
	 */
	public void showNoNetworkDialog() {
		if (noNetworkDialog == null) {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.dia_no_network, null);
			contentView.findViewById(R.id.no_network).setOnClickListener(
					new DismissDialogListener(this));
			noNetworkDialog = new Dialog(this, R.style.dialog_untran);
			noNetworkDialog.setContentView(contentView);
			Window window = noNetworkDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			Rect rect = new Rect();
			window.getDecorView().getWindowVisibleDisplayFrame(rect);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.width = AppPrefs.getDialogWidth();
			window.setWindowAnimations(R.style.AnimationDialog);
			window.setBackgroundDrawableResource(android.R.color.transparent);
			window.setAttributes(lp);
			noNetworkDialog.setCanceledOnTouchOutside(false);
			noNetworkDialog.setOnKeyListener(new BackKeyListener(this));
		}
		noNetworkDialog.show();
	}

}
