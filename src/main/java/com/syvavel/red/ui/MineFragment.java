/*
 * Shows the profile tab. The user id and nickname come first from cached preferences and are
 * replaced from App.currentUser on resume, the avatar loads through ImageLoader, and each menu row
 * opens its own activity with a slide animation. Update checks go through UmengUpdateAgent:
 * MineUpdateListener stores the result in this fragment's update fields and posts to MineHandler,
 * which shows the update or no-update dialog. A disabled check-update row marks a check the user
 * started, and only such a check reports that no update exists.
 */
package com.syvavel.red.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.activity.ExchangeRecActivity;
import com.syvavel.red.activity.FeedBackActivity;
import com.syvavel.red.activity.MyInfoActivity;
import com.syvavel.red.activity.RedRuleActivity;
import com.syvavel.red.activity.RedStActivity;
import com.syvavel.red.bean.UserBean;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.main.App;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

public class MineFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private ImageView userIcon;
	private TextView userIdText;
	private TextView userNameText;
	
	private LinearLayout userInfoLayout;
	private LinearLayout redStatisticLayout;
	private LinearLayout exchangeRecordLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout redRuleLayout;
	/**
	 * This is package-visible so the update listener and handler can read it and re-enable it.
	 * While it is disabled, a manual check is running.
	 */
	LinearLayout checkUpdateLayout;
	
	private TextView versionText;
	
	private DisplayImageOptions imageOptions;
	
	private String pageName = "FraMine";
	public boolean hasUserImg = false;
	
	/**
	 * MineUpdateListener fills these before it posts message 0, and MineHandler passes them to the
	 * update dialog.
	 */
	String updatePath = "";
	String updateVersion = "";
	String updateTargetSize = "";
	String updateLog = "";
	UmengUpdateListener updateListener = new MineUpdateListener(MineFragment.this);
	final Handler handler = new MineHandler(MineFragment.this);
	
	/**
	 * showNoUpdateDialog builds this lazily and NoUpdateDismissListener resets it to null, so a
	 * closed dialog is rebuilt the next time.
	 */
	Dialog updateDialog = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fra_mine, null);
		// initViews assigns the layouts that bindClickListeners uses, so it must run first.
		initViews();
		bindClickListeners();
		// The same placeholder shows while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk and drawn with rounded corners. This is built here so it
		// exists before onResume uses it in loadUserIcon.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_tx).showImageForEmptyUri(R.drawable.icon_tx).showImageOnFail(R.drawable.icon_tx).imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(120)).build();
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Clears the avatar bitmap when the fragment stops, and any exception here is ignored.
		try {
			userIcon.setImageBitmap(null);
		} catch (Exception e) { }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		if(!TextUtils.isEmpty(AppPrefs.getString("UserImg"))){
			hasUserImg = true;
			loadUserIcon(AppPrefs.getString("UserImg"));
		}else{
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_tx, userIcon);
		}
		
		// When App.currentUser is set, it overrides the text that showCachedUserInfo wrote.
		if (App.currentUser != null) {
			showUserInfo(App.currentUser);
		}
	}
	
	public void loadUserIcon(String path){
		try {
			ImageLoader.getInstance().displayImage(path, userIcon, imageOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showUserInfo(UserBean user) {
		userIdText.setText("ID:" + user.getUserID());
		userNameText.setText(user.getUserNick());
	}
	
	public void showCachedUserInfo() {
		String userId = AppPrefs.getString("UserID");
		String nickName = AppPrefs.getString("UserNick");
		
		// An empty saved UserID leaves both views untouched, so the nickname is only shown
		// together with an id.
		if (!"".equals(userId)) {
			userIdText.setText("ID:" + userId);
			userNameText.setText(nickName);
		}
	}
	
	private void initViews() {
		userIcon = (ImageView) rootView.findViewById(R.id.mine_user_icon);
		userIdText = (TextView) rootView.findViewById(R.id.mine_user_id);
		userNameText = (TextView) rootView.findViewById(R.id.mine_user_name);
		userInfoLayout = (LinearLayout) rootView.findViewById(R.id.mine_user_info);
		redStatisticLayout = (LinearLayout) rootView.findViewById(R.id.mine_red_statistic);
		exchangeRecordLayout = (LinearLayout) rootView.findViewById(R.id.mine_exchange_record);
		feedbackLayout = (LinearLayout) rootView.findViewById(R.id.mine_feedback);
		redRuleLayout = (LinearLayout) rootView.findViewById(R.id.mine_red_rule);
		checkUpdateLayout = (LinearLayout) rootView.findViewById(R.id.mine_check_update);
		versionText = (TextView) rootView.findViewById(R.id.fra_mine_version);
		versionText.setText(App.versionName);
		showCachedUserInfo();
		// Starts an update check as soon as the view is built and registers the shared listener.
		// configureUpdate turns off Umeng's own popup and the Wi-Fi-only limit, so results reach
		// only the listener, on any network.
		UmengUpdateAgent.update(getActivity());
		UmengUpdateAgent.setUpdateListener(updateListener);
		configureUpdate();
	}
	
	private void configureUpdate() {
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
	}
	
	/**
	 * Every row routes to this fragment's onClick, which switches on the view id.
	 */
	private void bindClickListeners() {
		userInfoLayout.setOnClickListener(this);
		redStatisticLayout.setOnClickListener(this);
		exchangeRecordLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		redRuleLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_user_info:
			// The profile, statistics, exchange record and feedback rows each start their activity
			// and then apply the right-in, left-out transition.
			Intent intent = new Intent(getActivity(), MyInfoActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
			
		case R.id.mine_red_statistic:
			intent = new Intent(getActivity(), RedStActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
			
		case R.id.mine_exchange_record:
			intent = new Intent(getActivity(), ExchangeRecActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
			
		case R.id.mine_feedback:
			intent = new Intent(getActivity(), FeedBackActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;

		case R.id.mine_red_rule:
			// The rule page gets a title and the rule.html URL on the server host as extras.
			Intent ruleIntent = new Intent(getActivity(), RedRuleActivity.class);
			ruleIntent.putExtra("title", "红包规则");
			ruleIntent.putExtra("url", App.serverHost + "rule.html");
			startActivity(ruleIntent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
			
		case R.id.mine_check_update:
			// Disabling the row marks this as a manual check, which is what lets
			// MineUpdateListener report that there is no update. It also blocks repeat taps until
			// the listener or the handler enables the row again.
			checkUpdateLayout.setEnabled(false);
			UmengUpdateAgent.update(getActivity());
			UmengUpdateAgent.setUpdateListener(updateListener);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Builds the dialog only while updateDialog is null and reuses it otherwise. Its button
	 * dismisses it through NoUpdateDismissListener.
	 */
	public void showNoUpdateDialog() {
		if (updateDialog == null) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_update_layout, null);
			view.findViewById(R.id.user_know).setOnClickListener(new NoUpdateDismissListener(MineFragment.this));
			updateDialog = new Dialog(getActivity(), R.style.dialog_untran);
			updateDialog.setContentView(view);
			Window win = updateDialog.getWindow();
			WindowManager.LayoutParams params = win.getAttributes();
			win.setGravity(Gravity.CENTER);
			Rect rect = new Rect();
			View decorView = win.getDecorView();
			decorView.getWindowVisibleDisplayFrame(rect);
			// The dialog is centered, as wide as the saved screen width and as tall as its
			// content, with a transparent window background.
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.width = AppPrefs.getScreenWidth();
			win.setWindowAnimations(R.style.AnimationDialog);
			// Touches outside the dialog do not close it, so the user closes it with its button.
			updateDialog.setCanceledOnTouchOutside(false);
			win.setBackgroundDrawableResource(android.R.color.transparent);
			win.setAttributes(params);
		}
		
		updateDialog.show();
	}
	
}
