/*
 * Shows the current user's profile and lets each field be edited. Values come from
 * App.currentUser, or from the AppPrefs keys written by MainActivity.updateUser when that fails.
 * Name, QQ and phone are edited in InfoUpdateActivity, started for a result whose request code
 * equals its "type" extra (0, 1, 2), and onActivityResult writes the returned text into the
 * matching row. Gender and job are chosen in bottom dialogs built once and reused, and the
 * birthday comes from a BirthdayPicker given the birthday TextView.
 */
package com.syvavel.red.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.main.App;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.DensityUtil;
import com.syvavel.red.view.BirthdayPicker;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.fenbetec.widget.WheelView;
import com.fenbetec.widget.adapters.ArrayWheelAdapter;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView userIcon;
	private LinearLayout nameLayout;
	private LinearLayout qqLayout;
	private LinearLayout sexLayout;
	private LinearLayout birthLayout;
	private LinearLayout workLayout;
	private LinearLayout phoneLayout;
	private LinearLayout codeLayout;
	
	private TextView nameText;
	private TextView qqText;
	TextView sexText;
	private TextView birthText;
	TextView workText;
	private TextView phoneText;
	
	private DisplayImageOptions displayOptions;
	private RelativeLayout backLayout;
	private TextView titleText;
	private BirthdayPicker birthPicker;
	
	private WheelView jobWheel;
	
	/**
	 * The user's job code is used directly as an index here, so this order must match the codes. A
	 * code outside 0 to 7 throws.
	 */
	String[] jobNames = {"其它", "学生", "老师", "上班族", "老板", "公务员", "自由职业", "退休" };

	
	int jobIndex = 0;
	Dialog sexDialog = null;
	Dialog jobDialog = null;
	
	/**
	 * Attached to the job wheel when the job dialog is first built.
	 */
	com.fenbetec.widget.OnWheelChangedListener jobChangeListener = new WheelChangeListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_info);
		
		// Shows the default avatar while loading, for an empty URI and on failure. The image is
		// drawn rounded with radius 90 and cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()  
		    .showImageOnLoading(R.drawable.icon_tx)  
		    .showImageForEmptyUri(R.drawable.icon_tx)
		    .showImageOnFail(R.drawable.icon_tx)
		    .imageScaleType(ImageScaleType.NONE)  
		    .cacheInMemory(true)
		    .cacheOnDisk(true)
		    .considerExifParams(true)
		    .displayer(new RoundedBitmapDisplayer(90))
		    .build();
		initViews();
		bindClickListeners();
		initTopBar();
		loadInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the soft keyboard hidden whenever this screen gains or loses focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	private void initTopBar() {
		backLayout = (RelativeLayout) findViewById(R.id.top_back_layout);
		backLayout.setOnClickListener(new CloseClickListener(this));
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("我的资料");
	}

	private void initViews() {
		userIcon = (ImageView) findViewById(R.id.user_info_icon);
		nameLayout = (LinearLayout) findViewById(R.id.user_info_namell);
		qqLayout = (LinearLayout) findViewById(R.id.user_info_qqll);
		sexLayout = (LinearLayout) findViewById(R.id.user_info_sexll);
		birthLayout = (LinearLayout) findViewById(R.id.user_info_birthll);
		workLayout = (LinearLayout) findViewById(R.id.user_info_workll);
		phoneLayout = (LinearLayout) findViewById(R.id.user_info_phonell);
		codeLayout = (LinearLayout) findViewById(R.id.user_info_codell);
		
		nameText = (TextView) findViewById(R.id.user_info_name);
		qqText = (TextView) findViewById(R.id.user_info_qq);
		sexText = (TextView) findViewById(R.id.user_info_sex);
		birthText = (TextView) findViewById(R.id.user_info_birth);
		workText = (TextView) findViewById(R.id.user_info_work);
		phoneText = (TextView) findViewById(R.id.user_info_phone);
		
		birthPicker = new BirthdayPicker(this, birthText);
	}

	private void bindClickListeners() {
		nameLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);
		workLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		codeLayout.setOnClickListener(this);
	}

	private void loadInfo() {
		// If App.currentUser is null or any getter or the job lookup throws, the catch refills
		// from AppPrefs. Rows set before the exception are then overwritten from prefs.
		try {
			loadIcon(App.currentUser.getUserImg());
			nameText.setText(App.currentUser.getUserNick());
			qqText.setText(App.currentUser.getQQ());
			// Gender 1 shows the male label; any other value shows the female label.
			sexText.setText(App.currentUser.getGender() == 1 ? "男" : "女");
			birthText.setText(App.currentUser.getBirthday());
			workText.setText(jobNames[App.currentUser.getJob()]);
			phoneText.setText(App.currentUser.getMobile());
		} catch (Exception e) {
			String userImg = AppPrefs.getString("UserImg");
			String userNick = AppPrefs.getString("UserNick");
			
			// Gender and job are parsed in separate tries, so a missing or non-numeric pref leaves
			// only that row unchanged.
			try {
				int sex = Integer.parseInt(AppPrefs.getString("Gender"));
				String userSex = sex == 1 ? "男" : "女";
				sexText.setText(userSex);
			} catch (Exception e2) {}
			try {
				int job = Integer.parseInt(AppPrefs.getString("Job"));
				String userWork = jobNames[job];
				workText.setText(userWork);
			} catch (Exception e2) {}
			
			String userBirth = AppPrefs.getString("Birthday");
			String phone = AppPrefs.getString("Mobile");
			String qq = AppPrefs.getString("QQ");
			loadIcon(userImg);
			nameText.setText(userNick);
			qqText.setText(qq);
			birthText.setText(userBirth);
			phoneText.setText(phone);
		}
	}
	
	public void loadIcon(String userImg) {
		try {
			ImageLoader.getInstance().displayImage(userImg, userIcon, displayOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public void onClick(View v)
	{
		// The request codes 0, 1 and 2 match the "type" extras, and onActivityResult uses them to
		// pick which row receives the returned text.
		switch(v.getId()){
		case R.id.user_info_namell:
			Intent intentName = new Intent(this, InfoUpdateActivity.class);
			intentName.putExtra("type", 0);
			String name = nameText.getText().toString();
			intentName.putExtra("name", name);
			startActivityForResult(intentName, 0);
			break;
		case R.id.user_info_qqll:
			Intent intentqq = new Intent(this, InfoUpdateActivity.class);
			intentqq.putExtra("type", 1);
			String qq = qqText.getText().toString();
			intentqq.putExtra("name", qq);
			startActivityForResult(intentqq, 1);
			break;
		case R.id.user_info_sexll:
			 showSexDialog();
			break;
		case R.id.user_info_birthll:
			birthPicker.show();
			break;
		case R.id.user_info_workll:
			showJobDialog();
			break;
		case R.id.user_info_phonell:
			Intent intentPhone = new Intent(this, InfoUpdateActivity.class);
			intentPhone.putExtra("type", 2);
			String phone = phoneText.getText().toString();
			intentPhone.putExtra("name", phone);
			startActivityForResult(intentPhone, 2);
			break;
		case R.id.user_info_codell:
			startActivity(new Intent(this, UserCodeActivity.class));
			break;
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			String content = data.getStringExtra("content");
			if(requestCode == 0){
				nameText.setText(content);
			}else if(requestCode == 1){
				qqText.setText(content);
			}else if(requestCode == 2){
				phoneText.setText(content);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Built once. The wheel starts at index 3 when first created. The dialog sits at the bottom,
	 * 200dp tall and as wide as AppPrefs' screen width.
	 */
	public void showJobDialog() {
		if(jobDialog == null){
			View dialogView = LayoutInflater.from(this).inflate(R.layout.dia_set_job, null);
			
			View confirm = dialogView.findViewById(R.id.dia_job_complete);
			confirm.setOnClickListener(new MyInfoJobDoneClickListener(this));
			jobWheel = (WheelView) dialogView.findViewById(R.id.id_job); 
			jobWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
					jobNames));
			jobWheel.addChangingListener(jobChangeListener);
			jobWheel.setCurrentItem(3);
			jobDialog = new Dialog(this, R.style.dialog_untran);
			jobDialog.setContentView(dialogView);
			Window mWindow = jobDialog.getWindow();

			WindowManager.LayoutParams lp = mWindow.getAttributes();
			mWindow.setGravity(Gravity.BOTTOM);
			Rect frame = new Rect();
			mWindow.getDecorView().getWindowVisibleDisplayFrame(frame);

			lp.height = DensityUtil.dp2px(this, 200.0f); // 高度可设置为固定值

			lp.width = AppPrefs.getScreenWidth();// 宽度可设置为固定值
			mWindow.setWindowAnimations(R.style.AnimationDialog);
			mWindow.setBackgroundDrawableResource(android.R.color.transparent);
            mWindow.setAttributes(lp);
		}
		jobDialog.show();
	}
	
	/**
	 * Built once, 170dp tall and bottom-aligned. The Photograph view gets the male listener,
	 * Form_Album the female one, and update_cancle closes the dialog.
	 */
	public void showSexDialog() {
		if(sexDialog == null){
			View dialogView = LayoutInflater.from(this).inflate(R.layout.select_sex, null);
			
			dialogView.findViewById(R.id.Photograph).setOnClickListener(new MyInfoMaleClickListener(this));
			dialogView.findViewById(R.id.Form_Album).setOnClickListener(new MyInfoFemaleClickListener(this));
			dialogView.findViewById(R.id.update_cancle).setOnClickListener(new MyInfoPopupCloseListener(this));
			sexDialog = new Dialog(this, R.style.dialog_untran);
			sexDialog.setContentView(dialogView);
			Window mWindow = sexDialog.getWindow();

			WindowManager.LayoutParams lp = mWindow.getAttributes();
			mWindow.setGravity(Gravity.BOTTOM);
			Rect frame = new Rect();
			mWindow.getDecorView().getWindowVisibleDisplayFrame(frame);

			lp.height = DensityUtil.dp2px(this, 170.0f); // 高度可设置为固定值

			lp.width = AppPrefs.getScreenWidth();// 宽度可设置为固定值
			mWindow.setWindowAnimations(R.style.AnimationDialog);
			mWindow.setBackgroundDrawableResource(android.R.color.transparent);
            mWindow.setAttributes(lp);
		}
		sexDialog.show();
	}
	
	/**
	 * Sends the value to the server with update type 5. The callback also receives the content, so
	 * it has the value that was sent.
	 */
	final void uploadInfo(String content) {
		ApiClient.getInstance().updateUserInfo(5, content, new MyInfoSexCallBack(this, content));
	}
}
