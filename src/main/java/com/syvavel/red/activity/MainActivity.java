/*
 * Runs the app's three-tab main screen: a ViewPager holding home, exchange and mine fragments, a
 * bottom bar whose tab layouts switch pages, and a title text. onCreate looks up the views, wires
 * the tab clicks, builds the pager and makes sure an ident exists, in that order, since later
 * steps use fields set by earlier ones. User data is fetched from the API on resume, and
 * updateUser pushes it into the fragments, static App fields and AppPrefs. The back key opens one
 * of two dialogs instead of closing the screen. shareApp posts share content through the
 * socialService field, and onActivityResult forwards its SSO results.
 */
package com.syvavel.red.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.syvavel.red.R;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.bean.FrdBean;
import com.syvavel.red.bean.UserBean;
import com.syvavel.red.ui.ExchangeFragment;
import com.syvavel.red.ui.HomeFragment;
import com.syvavel.red.ui.MineFragment;
import com.syvavel.red.main.App;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.ChannelHelper;
import com.syvavel.red.download.DownloadHelper;
import com.syvavel.red.view.PromptDialog;
import com.syvavel.red.view.RedEnvelopeShareDialog;
import com.free.delivery.tool.FRDPost;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MainActivity extends BaseActivity implements View.OnClickListener{
    private ViewPager viewPager;
	static final int MSG_SET_TAGS = 1002;
	
	private LinearLayout homeLayout;
	private LinearLayout exchangeLayout;
	private LinearLayout mineLayout;
	private HomeFragment homeFragment;
	private ExchangeFragment exchangeFragment;
    private MineFragment mineFragment;
	
	List<Fragment> fragments;
	private ImageView homeIcon;
	private ImageView exchangeIcon;
	private ImageView mineIcon;
	
	private TextView homeText;
	private TextView exchangeText;
	private TextView mineText;
	
	TextView titleText;
	
	FrdBean frdBean;
	private ProgressBar progressBar;
	private LinearLayout exitLayout;
	private TextView dialogTitle;
	private TextView exitDesc;
	private TextView exitButton;
	private TextView stayButton;
	
	/**
	 * Read from the "isload" intent extra, default 1. A value of 0 makes the first onResume skip
	 * the user fetch. It is also handed to HomeFragment as "IsFirstUser".
	 */
	private int loadFlag = 1;
	
	/**
	 * Built on the first showExitDialog call and reused for every later back press.
	 */
	Dialog exitDialog = null;
	
	boolean ready = false;
	/**
	 * Holds the ident from AppPrefs, or the newly generated one when none is stored.
	 */
	String ident = "";
	
    final Handler handler = new TagHandler(this);
	
    final TagAliasCallback tagAliasCallback = new TagAliasListener(this);
    
    /**
     * Shared by shareApp, initShare and onActivityResult, so SSO results reach the same service
     * that started the share.
     */
    private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// initViews must run first, because bindClickListeners and initViewPager dereference the
		// views it looks up.
		initViews();
		bindClickListeners();
		initViewPager();
		initIdent();
	}

	private void bindClickListeners() {
		homeLayout.setOnClickListener(this);
		exchangeLayout.setOnClickListener(this);
		mineLayout.setOnClickListener(this);
	}
	
	private void initViews() {
				
		try{
			    loadFlag = getIntent().getIntExtra("isload", 1);
			    
			// The share dialog opens only when this pref reads -1 and the channel list contains
			// "HBKL". Any exception here is swallowed, so the view lookups below still run.
			if(AppPrefs.getInt("HBKL") == -1){
				if (ChannelHelper.getChannels().contains("HBKL")) {
					
					DisplayMetrics dm = new DisplayMetrics();
					this.getWindowManager().getDefaultDisplay().getMetrics(dm);
					
					// Scales against a 480x800 base and keeps the smaller ratio, so the dialog
					// fits both ways. For example, 720x1280 gives min(1.5, 1.6) = 1.5.
					float scale = Math.min((float) dm.widthPixels / 480.0F, (float) dm.heightPixels / 800.0F);
					new RedEnvelopeShareDialog(this, socialService, scale).showDialog();
				}
			}
		}catch(Exception e){}
		
		
		viewPager = (ViewPager) findViewById(R.id.main_vpager);
		homeLayout = (LinearLayout) findViewById(R.id.home_ll);
		exchangeLayout = (LinearLayout) findViewById(R.id.exchange_ll);
		mineLayout = (LinearLayout) findViewById(R.id.mine_ll);
		homeIcon = (ImageView) findViewById(R.id.home_icon);
		exchangeIcon = (ImageView) findViewById(R.id.exchange_icon);
		mineIcon = (ImageView) findViewById(R.id.mine_icon);
		homeText = (TextView) findViewById(R.id.home_tv);
		exchangeText = (TextView) findViewById(R.id.exchange_tv);
		mineText = (TextView) findViewById(R.id.mine_tv);
		titleText = (TextView) findViewById(R.id.main_title);
		// Starts an asynchronous request whose result is handled by FriendCallBack.
		fetchSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When started with isload 0, the first resume only bumps the flag to 1, so every later
		// resume reloads the user.
		if (loadFlag == 0) {
			loadFlag ++;
		} else {
			loadUserInfo();
		}
	}

	private void initViewPager() {

		fragments = new ArrayList<Fragment>();
		homeFragment = new HomeFragment();
		exchangeFragment = new ExchangeFragment();
		mineFragment = new MineFragment();

		fragments.add(homeFragment);
		fragments.add(exchangeFragment);
		fragments.add(mineFragment);

		viewPager.setAdapter(new MainPagerAdapter(MainActivity.this, getSupportFragmentManager()));
		Bundle args = new Bundle();
		args.putInt("IsFirstUser", loadFlag);

		homeFragment.setArguments(args);

		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		// With three pages and a limit of 3, no page is ever destroyed while swiping, so each
		// fragment keeps its views and state.
		viewPager.setOffscreenPageLimit(3);
	}
	
	private void loadUserInfo() {
		ApiClient.getInstance().getUserInfo(new UserInfoCallBack(this));
	}
	
	/**
	 * Copies the fetched user into App's static fields, the three fragments and AppPrefs. Any
	 * exception is printed and ends the remaining steps. The AppPrefs keys written here are the
	 * ones MyInfoActivity reads back when App.currentUser is unusable.
	 */
	final void updateUser(UserBean user) {
		try {
			App.currentUser = user;
			App.userId = user.getUserID() + "";
			App.rewardAmount = user.getTotalMoney();
			
			if (homeFragment != null) {
				homeFragment.showUser(user);
			}
			
			if (mineFragment != null) {
				mineFragment.showUserInfo(user);
			}
			
			if (exchangeFragment != null) {
			    exchangeFragment.setBalanceText(user.getTotalMoney() + "");
			}
			
			AppPrefs.putString("UserID", user.getUserID() + "");
			AppPrefs.putString("Account", user.getAccount());
			AppPrefs.putString("UserNick", user.getUserNick());
			AppPrefs.putString("Password", user.getPassword());
			AppPrefs.putString("Created", user.getCreated());
			AppPrefs.putString("QQ", user.getQQ());
			AppPrefs.putString("Mobile", user.getMobile());
			AppPrefs.putString("Status", user.getStatus() + "");
			AppPrefs.putString("IMSI", user.getIMSI());
			AppPrefs.putString("IP",  user.getIP());
			AppPrefs.putString("money", user.getTotalMoney() + "");
			AppPrefs.putString("LJMoney", user.getLJMoney() + "");
			AppPrefs.putString("DayMoeny", user.getDayMoeny() + "");
			
			// Kept in its own try so that a failure on these three fields still lets OpenId and
			// UserImg be stored.
			try {
				AppPrefs.putString("Job", user.getJob() + "");
				AppPrefs.putString("Birthday", user.getBirthday());
				AppPrefs.putString("Gender", user.getGender() + "");
			} catch (Exception e2) {}
			
			AppPrefs.putString("OpenId", user.getOpenId());
			AppPrefs.putString("UserImg", user.getUserImg());
			
			// Each avatar is loaded only when the user has an image URL and that fragment's flag
			// shows it has none yet, which avoids reloading on every resume.
			if(!TextUtils.isEmpty(user.getUserImg())){
				if(!homeFragment.hasUserImage){
					homeFragment.loadImage(user.getUserImg());
				}
				if(!mineFragment.hasUserImg){
					mineFragment.loadUserIcon(user.getUserImg());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each tab highlights itself, moves the pager to its index (0, 1 or 2) and sets the title.
		// The mine tab hides the title instead.
		switch (v.getId()) {
		case R.id.home_ll:
			updateTabs(true, false, false);
			viewPager.setCurrentItem(0);
			titleText.setText("超级红包");
			titleText.setVisibility(View.VISIBLE);
			break;
		case R.id.exchange_ll:
			updateTabs(false, true, false);
			viewPager.setCurrentItem(1);
			titleText.setText("兑换中心");
			titleText.setVisibility(View.VISIBLE);
			break;
		case R.id.mine_ll:
			updateTabs(false, false, true);
			viewPager.setCurrentItem(2);
			titleText.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Selected tabs get the active icon and red text, rgb(254,40,55); the others get the grey
	 * variant. The selected layout is disabled, so tapping the current tab again does nothing.
	 */
	void updateTabs(boolean homeSelect, boolean exchangeSelect, boolean mineSelect) {
		homeIcon.setImageResource(homeSelect ? R.drawable.profit : R.drawable.profit1);
		homeText.setTextColor(homeSelect ? Color.rgb(254, 40, 55): Color.rgb(165, 165, 165));
		homeLayout.setEnabled(!homeSelect);
		exchangeIcon.setImageResource(exchangeSelect ? R.drawable.exchange : R.drawable.exchange1);
		exchangeText.setTextColor(exchangeSelect? Color.rgb(254, 40, 55): Color.rgb(165, 165, 165));
		exchangeLayout.setEnabled(!exchangeSelect);
		mineIcon.setImageResource(mineSelect ? R.drawable.mine: R.drawable.mine1 );
		mineText.setTextColor(mineSelect? Color.rgb(254, 40, 55): Color.rgb(165, 165, 165));
		mineLayout.setEnabled(!mineSelect);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        
        // A back press never reaches super, so the activity is not closed by default. The method
        // returns false, and the user leaves only through a dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // If FRDPost reports the gift as received, the confirm-exit dialog opens. Otherwise a
            // PromptDialog using the same exit layout shows its congrats setup.
            if (FRDPost.getInstance(this).IsReceivedGift()) {
	        	showExitDialog();
			} else {
				PromptDialog
				.getInstance(MainActivity.this, R.layout.dialog_exit_layout, R.style.dialog_untran)
				.setupCongrats()
				.show();
			}
        } else {
        	result = super.onKeyDown(keyCode, event);        	
        }
        
        return result;
    }
	
	public void showExitDialog() {
		// The inflated views are assigned to fields only on this first build. The window is
		// centred, wraps its height, spans AppPrefs' screen width, and is not cancelled by touches
		// outside.
		if (exitDialog == null) {
			View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_layout, null);
			
			progressBar = (ProgressBar) dialogView.findViewById(R.id.exit_progressBar);
			exitLayout = (LinearLayout) dialogView.findViewById(R.id.exit_ll_dlg);
			dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
			exitDesc = (TextView) dialogView.findViewById(R.id.exit_desctv);
			exitButton = (TextView) dialogView.findViewById(R.id.exit_close);
			stayButton = (TextView) dialogView.findViewById(R.id.exit_stay);
			
			exitLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			
			dialogTitle.setText("提示");
			exitDesc.setText("您确定要退出超级红包吗？");
			exitDesc.setGravity(Gravity.CENTER);
			exitButton.setText("退出");
			exitButton.setOnClickListener(new ConfirmClickListener(this));
			
			stayButton.setText("取消");
			stayButton.setOnClickListener(new CancelClickListener(this));
			
			exitDialog = new Dialog(this, R.style.dialog_untran);
			exitDialog.setContentView(dialogView);
			Window mWindow = exitDialog.getWindow();

			WindowManager.LayoutParams lp = mWindow.getAttributes();
			mWindow.setGravity(Gravity.CENTER);
			Rect frame = new Rect();
			mWindow.getDecorView().getWindowVisibleDisplayFrame(frame);

			lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度可设置为固定值

			lp.width = AppPrefs.getScreenWidth();// 宽度可设置为固定值
			mWindow.setWindowAnimations(R.style.AnimationDialog);
			mWindow.setBackgroundDrawableResource(android.R.color.transparent);
            mWindow.setAttributes(lp);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setOnDismissListener(new DialogDismissListener(this));
		}
		exitDialog.show();

	}
	
	/**
	 * Runs only when no ident is stored. The saved value is the yyMMdd date followed by
	 * |nextInt()/1000000|, which ranges from 0 to 2147. For example, nextInt 1234567890 yields
	 * 1234. The ident field becomes "A" plus the first 24 lowercase hex characters of an MD5 of
	 * IMEI + date + number, 25 characters in all, and it is sent to the server.
	 */
	public void initIdent() {
		ident = AppPrefs.getString("Ident");
		if(ident.equals("")){
		    SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		    int randomInt = Math.abs(new Random().nextInt() / 1000000);
		    AppPrefs.saveIdent(sdf.format(new Date()) + randomInt);
		    ident = "A" + ChannelHelper.md5(ChannelHelper.getImei() + sdf.format(new Date()) + randomInt).toLowerCase().substring(0, 24);
		    Log.d("drag", "Ident2＝＝" + ident.replace(",", ""));
		    ApiClient.getInstance().updateIdent(ident, new TagsCallBack(this));
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Registers the QZone and WeChat handlers with the share SDK. setToCircle enables posting to
	 * WeChat Moments.
	 */
	public void initShare() {
		// 添加QQ空间支持
		new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");

		// 支持微信朋友圈
		wxHandler.setToCircle(true);
		wxHandler.addToSocialSDK();
	}
	
	/**
	 * Falls back to the "stServer" pref when App.serverHost is empty. The link gets "?type=kl" for
	 * the HBKL channel and "?type=st" otherwise. shareType 0 builds Moments content and 1 builds
	 * QZone content. Any other value sets no new media, so postShare sends whatever was set
	 * before.
	 */
	public void shareApp(String appShoutuUrl, int shareType, SHARE_MEDIA platform) {
		if(TextUtils.isEmpty(App.serverHost)){
			App.serverHost = AppPrefs.getString("stServer");
		}
		String targetUrl = null;
		if(ChannelHelper.getChannels().contains("HBKL")){
    		targetUrl = App.serverHost + App.shoutuPage + "?type=kl";
    	}else{
    		targetUrl = App.serverHost + App.shoutuPage + "?type=st";
    	}
    	    
    	String message = AppPrefs.getString("UserNick") + App.rewardMessage;
    	String icon = App.shareIconUrl;
		if (shareType == 0) {
			// 创建微信圈内容对象
			CircleShareContent circleMedia = new CircleShareContent();
			// 设置分享文字
			circleMedia.setShareContent("赶紧来领吧");
			// 设置title
			circleMedia.setTitle(message);
			// 设置分享图片
			if (TextUtils.isEmpty(icon)) {
				circleMedia.setShareImage(new UMImage(this,
						BitmapFactory.decodeResource(this.getResources(), R.drawable.logo)));
			} else {
				circleMedia.setShareImage(new UMImage(this, icon));
			}
			// 设置点击分享内容的跳转链接
			circleMedia.setTargetUrl(targetUrl);
			socialService.setShareMedia(circleMedia);
		} else if (shareType == 1) {
			QZoneShareContent qzone = new QZoneShareContent();
			// 设置分享文字
			qzone.setShareContent("赶紧来领吧");
			// 设置点击消息的跳转URL
			qzone.setTargetUrl(targetUrl);
			// 设置分享内容的标题
			qzone.setTitle(message);
			if (TextUtils.isEmpty(icon)) {
				qzone.setShareImage(new UMImage(this,
						BitmapFactory.decodeResource(this.getResources(), R.drawable.logo)));
			} else {
				qzone.setShareImage(new UMImage(this, icon));
			}
			socialService.setShareMedia(qzone);
		}

		socialService.postShare(this, platform, new ShareListener(this));
	}
	
	public void fetchSettings() {
		ApiClient.getInstance().getMfsShareAboutInfo(new FriendCallBack(this));
	}
	
	/**
	 * Stops any running download when the screen goes away. Exceptions from the cancel are
	 * ignored.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			DownloadHelper.cancelDownload();
		} catch (Exception e) {
		}
	}
}
