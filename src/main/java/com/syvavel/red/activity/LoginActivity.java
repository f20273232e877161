/*
 * Handles sign-in with QQ or WeChat through the Umeng social SDK. A click records loginType as 1
 * or 2 and starts OAuth with a LoginAuthListener. fetchPlatformInfo and loginWithThirdParty are
 * package-visible entry points for the listener classes. loginWithThirdParty reads profile fields
 * from the platform map according to loginType and registers through ApiClient. saveLoginUser
 * stores the returned user in App and AppPrefs.
 */
package com.syvavel.red.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvavel.red.R;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.bean.UserBean;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.ChannelHelper;
import com.syvavel.red.download.ToastUtil;
import com.syvavel.red.main.App;
import com.syvavel.red.view.PromptDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private ImageView wechatLoginIcon;
	private ImageView qqLoginIcon;
	private LinearLayout showArea;
	private LinearLayout loginLayout;
	private LinearLayout qqLoginLl;
	private LinearLayout weixinLoginLl;
	
	/**
	 * 1 means QQ and 2 means WeChat; the value is also sent to register as the type string.
	 * loginWithThirdParty reads it, so it must still hold the platform that was clicked.
	 */
	private int loginType = 1;
	PromptDialog waitDialog;
	/**
	 * One Umeng service instance is shared by authorisation and profile fetching.
	 */
	private UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// 隐藏下方虚拟按键 所以控件要放在navigator bar之上
			hideSystemUi();
		} catch (Exception e) {
		}

		setContentView(R.layout.act_login);

		initViews();
		initShareSdk();
	}

	private void initViews() {
		qqLoginIcon = (ImageView) findViewById(R.id.login_qq);
		qqLoginIcon.setOnClickListener(this);
		wechatLoginIcon = (ImageView) findViewById(R.id.login_wechat);
		wechatLoginIcon.setOnClickListener(this);
		qqLoginLl = (LinearLayout) findViewById(R.id.login_qq_ll);
		weixinLoginLl = (LinearLayout) findViewById(R.id.login_weixin_ll);
		qqLoginLl.setOnClickListener(this);
		weixinLoginLl.setOnClickListener(this);

		showArea = (LinearLayout) findViewById(R.id.login_show_area);
		LinearLayout.LayoutParams showAreaParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (AppPrefs.getScreenHeight() * 0.65));
		showArea.setLayoutParams(showAreaParams);

		loginLayout = (LinearLayout) findViewById(R.id.login_ll);
		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (AppPrefs.getScreenHeight() * 0.35));
		loginLayout.setLayoutParams(loginParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The icon and its surrounding row start the same login.
		case R.id.login_qq_ll:
		case R.id.login_qq:
			loginType = 1;
			authorize(SHARE_MEDIA.QQ);
			break;
		case R.id.login_weixin_ll:
		case R.id.login_wechat:
			loginType = 2;
			authorize(SHARE_MEDIA.WEIXIN);
			break;
		default:
			break;
		}
	}

	private void authorize(SHARE_MEDIA platform) {
		shareService.doOauthVerify(LoginActivity.this, platform,
				new LoginAuthListener(this));
	}

	final void fetchPlatformInfo(SHARE_MEDIA platform) {
		shareService.getPlatformInfo(LoginActivity.this, platform,
				new PlatformInfoListener(this));
	}

	private void initShareSdk() {
		// 初始化QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.setTargetUrl("http://www.umeng.com");
		qqSsoHandler.addToSocialSDK();

		// 初始化微信
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WECHAT_APP_ID",
				"YOUR_WECHAT_APP_SECRET");
		wxHandler.addToSocialSDK();
	}

	void loginWithThirdParty(Map<String, Object> map) {
		try {
			waitDialog = PromptDialog.getInstance(this,
					R.layout.login_wait_dia, R.style.dialog_untran);
			waitDialog.show();
		} catch (Exception e) {
		}
		try {
			String openId = "";
			String nick = "";
			String img = "";
			if (loginType == 1) {
				// For QQ, openId comes from ChannelHelper.encode of the current time in
				// milliseconds, while nick and image come from screen_name and profile_image_url.
				openId = ChannelHelper.encode(System.currentTimeMillis() + "");
				nick = map.get("screen_name").toString();
 				img = map.get("profile_image_url").toString();
			} else if (loginType == 2) {
				// WeChat profiles use the keys openid, nickname and headimgurl.
				openId = map.get("openid").toString();
				nick = map.get("nickname").toString();
 				img = map.get("headimgurl").toString();
			}

			// Any other loginType sends empty strings. A missing map key throws on toString; the
			// catch then dismisses the wait dialog and shows the failure toast.
			ApiClient.getInstance().register(openId, nick, img,
					loginType + "", new LoginCallBack(this));
		} catch (Exception e) {
			if (waitDialog != null)
				waitDialog.dismiss();
			ToastUtil.show("授权失败，请稍后再试！");
		}
	}

	/**
	 * Writes the same user fields as LoadActivity.saveUser except Job, Birthday and Gender, and
	 * does not set App.rewardAmount. It has no try, so exceptions reach the caller.
	 */
	public void saveLoginUser(UserBean bean) {
		App.userId = bean.getUserID() + "";
		App.currentUser = bean;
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
		AppPrefs.putString("OpenId",bean.getOpenId());
		AppPrefs.putString("UserImg", bean.getUserImg());
		ToastUtil.show("登录成功");
	}

	@SuppressLint("NewApi")
	private void hideSystemUi() {
		// Same flag set as LoadActivity: immersive sticky on KitKat and later, low-profile below.
		try {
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
		// Restores hidden bars whenever the window regains focus.
		if (hasFocus) {
			try {
				hideSystemUi();
			} catch (Exception e) {
			}
		}
	}
}
