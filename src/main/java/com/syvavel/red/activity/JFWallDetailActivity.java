/*
 * Shows the detail screen for one reward task and drives its download-or-open button. onCreate
 * reads "name" and "taskid" from the Intent and then calls initViews, which hides the detail and
 * download areas and asks ApiClient for the task through a TaskDetailCallBack. bindDetail fills
 * the header, images and download state from taskDetail and then calls parseConfig to build the
 * step list. Button clicks go one of two ways, based on taskStatus: open the app and report
 * progress, or claim the task and report its start. The appLaunched flag makes onResume send one
 * progress report after each launch.
 */
package com.syvavel.red.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.bean.ResultEntity;
import com.syvavel.red.bean.TaskDetailBean;
import com.syvavel.red.bean.TaskProBean;
import com.syvavel.red.download.AppLauncher;
import com.syvavel.red.download.DownloadManager;
import com.syvavel.red.download.DownloadTask;
import com.syvavel.red.view.DownTaskProgressView;
import com.syvavel.red.view.MyListView;
import com.syvavel.red.view.ScaleImageView;
import com.syvavel.red.view.WaitingDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class JFWallDetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleTv;
	private ImageView iconIv;
	private TextView nameTv;
	private TextView downNumTv;
	private TextView rewardTv;
	private MyListView progressListView;
	private TextView noticeTv;
	private ScaleImageView imageOne;
	private ScaleImageView imageTwo;
	// 任务进度列表
	List<TaskProBean> progressList;

	/**
	 * Stays 0 when the "taskid" extra is missing; loadDetail sends it to getAppItem as a string.
	 */
	private int taskId = 0;
	TaskDetailBean taskDetail;

	private String appName = "";

	private ProgressAdapter progressAdapter;

	private Handler handler = new JFWallDetailHandler(this);

	TimeoutThread timeoutThread;
	TextView downloadTv;
	// 包裹下载的控件
	public LinearLayout downLayout;
	public DownTaskProgressView taskProgressView;

	/**
	 * Set to 1 when the button opens the app. onResume then re-enables the button, calls
	 * reportProgress(1) and resets the flag to 0, so the report goes out once per launch.
	 */
	int appLaunched = 0;
	// 为1时按钮显示“打开应用”
	int taskStatus = -1;
	RelativeLayout detailLayout;
	/**
	 * True from onCreate until onDestroy; TimeoutThread checks it before posting to the handler.
	 */
	boolean active = false;
	/**
	 * Static handle to the live screen; onDestroy clears it only when it still points at this
	 * instance.
	 */
	public static JFWallDetailActivity currentInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_jfwall_detail);
		active = true;
		try {
			// Any exception here is swallowed. Because loadDetail is the last step of initViews, a
			// failure earlier in initViews means no detail request is sent.
			currentInstance = this;
			appName = getIntent().getStringExtra("name");
			taskId = getIntent().getIntExtra("taskid", 0);
			initViews(appName);
		} catch (Exception e) {
		}
		try {
			WaitingDialog.show(this, "");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// While taskDetail is still null the detail has not been bound, so the button text is
			// left as it is.
			if (taskDetail == null) {
			} else if (taskStatus == 1) {
				downloadTv.setText("打开应用");
				downLayout.setVisibility(View.GONE);
			} else if (taskStatus != 1) {
				downloadTv.setText("立即下载");
				downLayout.setVisibility(View.GONE);
			}
			if (appLaunched == 1) {
				try {
					if (timeoutThread != null) {
						timeoutThread = null;
					}
				} catch (Exception e) {
				}
				downloadTv.setEnabled(true);
				// Runs on the first resume after openApp, which onClick flagged with appLaunched.
				reportProgress(1);
				appLaunched = 0;

			}
		} catch (Exception e) {
		}
	}

	private void initViews(String title) {
		downLayout = (LinearLayout) findViewById(R.id.jf_detail_down_ll);
		taskProgressView = (DownTaskProgressView) findViewById(R.id.taskProgressView);
		titleTv = (TextView) findViewById(R.id.jfwall_detail_title);
		titleTv.setText(title);
		backLayout = (RelativeLayout) findViewById(R.id.jfwall_detail_back_layout);
		backLayout.setOnClickListener(this);
		iconIv = (ImageView) findViewById(R.id.jfwall_detail_icon);
		nameTv = (TextView) findViewById(R.id.jfwall_detail_name_tv);
		downNumTv = (TextView) findViewById(R.id.jfwall_detail_down_num);
		rewardTv = (TextView) findViewById(R.id.jfwall_detail_reward);
		progressListView = (MyListView) findViewById(R.id.task_progress_listview);
		noticeTv = (TextView) findViewById(R.id.jfwall_detail_notice);
		imageOne = (ScaleImageView) findViewById(R.id.task_scale_image);
		imageTwo = (ScaleImageView) findViewById(R.id.task_scale_image1);
		downloadTv = (TextView) findViewById(R.id.task_download_tv);
		detailLayout = (RelativeLayout) findViewById(R.id.task_detail_layout);
		downloadTv.setOnClickListener(this);

		// Both areas stay hidden until the detail is bound. A maximum of 100 matches the 0–100
		// range that bindDetail checks on DownloadTask.progress.
		downLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.GONE);
		taskProgressView.setMaxCount(100f);

		loadDetail();
	}

	final void bindDetail() {
		Picasso.with(this).load(taskDetail.getMainImg()).tag(this)
				.into(iconIv);
		nameTv.setText(taskDetail.getName());
		// Adds 1000 to the server count and then picks a unit with one truncated decimal. For
		// example, 23456 becomes 24456, so 24456/10000 = 2 and 24456%10000/1000 = 4, giving
		// "2.4万下载". A value of 123456789 gives "1.2亿下载". Exactly 100000000 falls into the 万
		// branch, and anything under 10000 is shown whole.
		int downNum = taskDetail.getDownNums() + 1000;
		if (downNum > 100000000) {
			int xiaoshu = (downNum % 100000000 / 10000000);
			int zhengshu = downNum / 100000000;
			downNumTv.setText(zhengshu + "." + xiaoshu + "亿下载");
		} else if (downNum / 10000 > 0) {
			int xiaoshu = (downNum % 10000 / 1000);
			int zhengshu = downNum / 10000;
			downNumTv.setText(zhengshu + "." + xiaoshu + "万下载");
		} else {
			downNumTv.setText(downNum + "次下载");
		}
		rewardTv.setText(taskDetail.getMoney() + "毛");

		// Image URLs are comma-separated and only the first two are loaded. split returns at least
		// one element, even for an empty string.
		String[] array = taskDetail.getImgs().split(",");
		if (array != null && array.length > 0) {
			Picasso.with(this).load(array[0]).tag(this).into(imageOne);
			if (array.length > 1) {
				Picasso.with(this).load(array[1]).tag(this).into(imageTwo);
			}
		}

		// 如果正在下载，显示下载进度区域
		try {
			// Shows the progress area and disables the button only when DownloadTask reports this
			// same package partway through, with progress neither 0 nor 100.
			if (!TextUtils.isEmpty(DownloadTask.currentName)
					&& taskDetail.getAppBaginf().equals(DownloadTask.currentName)
					&& DownloadTask.progress != 0
					&& DownloadTask.progress != 100) {
				downLayout.setVisibility(View.VISIBLE);
				downloadTv.setEnabled(false);
			}
		} catch (Exception e) {
		}

		parseConfig();

	}

	/**
	 * Reads the progressList field on every call, so parseConfig must assign the list before it
	 * creates the adapter or notifies it.
	 */
	class ProgressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return progressList.size();
		}

		@Override
		public Object getItem(int position) {
			return progressList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(JFWallDetailActivity.this,
						R.layout.act_jfwall_detail_progress, null);
				holder.numTv = (TextView) convertView
						.findViewById(R.id.progress_num_tv);
				holder.descTv = (TextView) convertView
						.findViewById(R.id.task_progress_desc);
				holder.rewardTv = (TextView) convertView
						.findViewById(R.id.progress_reward);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The first step gets the highlighted backgrounds and white text, and later steps get
			// grey ones. Both branches set every style property so a recycled row never keeps the
			// other branch's look. The number shown is position + 1.
			if(position == 0){
				holder.numTv.setBackgroundResource(R.drawable.progress_num_bac);
				holder.numTv.setText("1");
				holder.numTv.setTextColor(getResources().getColor(R.color.white));
				holder.rewardTv.setBackgroundResource(R.drawable.progress_reward_bac);
				holder.rewardTv.setTextColor(getResources().getColor(R.color.white));
			}else{
				holder.numTv.setBackgroundResource(R.drawable.progress_num_bac1);
				holder.numTv.setText(String.valueOf(position + 1));
				holder.numTv.setTextColor(Color.rgb(0xba, 0xba, 0xba));
				holder.rewardTv.setBackgroundResource(R.drawable.progress_reward_bac1);
				holder.rewardTv.setTextColor(Color.rgb(0x86, 0x86, 0x86));
			}
			holder.descTv.setText(progressList.get(position).getContent());
			holder.rewardTv.setText("+"
					+ progressList.get(position).getMoney() + "毛");
			return convertView;
		}

		class ViewHolder {

			TextView numTv;
			TextView descTv;
			TextView rewardTv;
		}
	}

	final boolean isInstalled(String name) {
		if (AppLauncher.isAppInstalled(this, name, AppLauncher.getInstalledPackages(this))) {
			return true;
		}
		return false;
	}

	private void parseConfig() {
		try {
			// Removes every backslash and drops the first and last characters. It then wraps the
			// rest in braces, parses that as a ResultEntity, and parses that entity's content as a
			// list of TaskProBean. A string shorter than two characters throws; the exception is
			// caught and printed, and the list is left untouched.
			String configure = taskDetail.getStrConfigure().replace("\\", "");
			String content = configure.substring(1, configure.length() - 1);
			Gson gson = new Gson();
			ResultEntity entity = gson.fromJson("{" + content + "}",
					ResultEntity.class);
			// On a reload the old list is cleared before the new parse. If that parse throws, the
			// adapter keeps showing the now-empty list.
			if (progressList != null) {
				progressList.clear();
				progressList = gson.fromJson(entity.getContent(),
						new TaskProReloadTypeToken(this).getType());
				progressAdapter.notifyDataSetChanged();
			} else {
				// First load: the list is assigned before the adapter exists, so getCount never
				// sees a null field.
				progressList = gson.fromJson(entity.getContent(),
						new TaskProFirstLoadTypeToken(this).getType());
				progressAdapter = new ProgressAdapter();
				progressListView.setAdapter(progressAdapter);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadDetail() {
		ApiClient.getInstance().getAppItem(String.valueOf(taskId),
				new TaskDetailCallBack(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jfwall_detail_back_layout:
			finish();
			break;
		case R.id.task_download_tv:
			try {
				// The open path sets appLaunched before leaving the screen so that onResume
				// reports on return. It also reports progress -1 straight away when launching.
				if (taskStatus == 1) {
					appLaunched = 1;
					downloadTv.setEnabled(false);
					downloadTv.setText("打开应用");
					downLayout.setVisibility(View.GONE);
					openApp();
					reportProgress(-1);
				} else {
					// Sends the receiveTask request. If the package is already installed it also
					// sends doneTask with launch false. Both requests are asynchronous, so their
					// responses may arrive in either order.
					downloadTv.setEnabled(false);
					checkTaskStatus();
					if (isInstalled(taskDetail.getAppBaginf())) {
						reportDownload(false);
					}
				}
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hands the URL, display name, package name and size to DownloadManager.AppDownloader.
	 */
	final void startDownload() {
		DownloadManager.AppDownloader.download(this, taskDetail.getAppUrl(),
				taskDetail.getName(), taskDetail.getAppBaginf(),
				taskDetail.getPackSize());
	}

	private void openApp() {
		AppLauncher.launchApp(taskDetail.getAppBaginf(), this);
	}

	// 请求任务开始接口
	public void reportDownload(boolean launch) {
		// The launch flag is not sent to the server; it only goes to the callback. The second
		// argument is always "0" here.
		ApiClient.getInstance().doneTask(String.valueOf(taskDetail.getId()), "0",
				new TaskStartCallBack(this, launch));
	}

	/**
	 * 下载之前请求接口
	 */
	public void checkTaskStatus() {
		ApiClient.getInstance().receiveTask(String.valueOf(taskDetail.getId()), "0",
				new TaskClaimCallBack(this));

	}

	/**
	 * 上报任务进度
	 */
	public void reportProgress(int type) {
		// The type is sent as a request parameter and also passed to the callback. The shown
		// callers use -1 when launching and 1 after returning.
		ApiClient.getInstance().isDoneTask(String.valueOf(taskDetail.getId()), "0",
				String.valueOf(type), new TaskCheckCallBack(this, type));
	}

	public void claimReward() {
		// Queries isReceiveTask for this task and lets TaskStatusCallBack handle the answer.
		ApiClient.getInstance().isReceiveTask(String.valueOf(taskDetail.getId()), "0",
				new TaskStatusCallBack(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (currentInstance == this)
			currentInstance = null;
		try {
			active = false;
			if (timeoutThread != null) {
				timeoutThread = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sleeps 240,000 ms and then posts message 0, but only if the screen is still active. An
	 * interrupt or any other exception ends the thread without posting.
	 */
	public class TimeoutThread extends Thread {
		@Override
		public void run() {
			super.run();
			// 线程休眠4分钟
			try {
				Thread.sleep(240 * 1000);
				if (active) {
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
			}
		}
	}
}
