/*
 * A full-screen dialog kept as one static instance, whose layout is chosen by a static layout id.
 * Its view fields are bound only for that layout. getInstance decides whether to reuse or rebuild
 * the instance, and the constructor inflates the layout and binds its views. Each layout has a
 * setup method that fills in text and click listeners and returns the dialog for chaining.
 * onKeyDown keeps the back key from closing the update and red-envelope layouts.
 */
package com.syvavel.red.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavel.red.R;

import java.util.Timer;

public class PromptDialog extends Dialog implements View.OnClickListener {

	TextView takeRedButton;
	private LinearLayout hasRedLayout;
	private LinearLayout noRedLayout;
	private ImageView closeImage;
	private RelativeLayout gotoAreaLayout;

	private TextView exchangeTitle;
	private TextView exchangeDesc;
	private TextView exchangeOk;

	private TextView updateVersion;
	private TextView updateContent;

	/** 更新对话框的开始 **/
	private TextView updateStartButton;
	private TextView progressPercent;
	private SpringProgressView updateProgress;
	/** 更新失败对话框的重试按钮 **/
	private TextView updateAgainButton;
	/** 最新版本的按钮 **/
	private TextView userKnowButton;

	/** 退出对话框的控件 **/
	ProgressBar exitProgress;
	LinearLayout exitLayout;
	private TextView dialogTitle;
	private TextView exitDesc;
	private TextView exitCloseButton;
	private TextView exitStayButton;
	private RelativeLayout titleLayout;

	String message = "";

	public ConfirmListener listener;

	// 当前对话框的实例
	private static PromptDialog instance;

	// 当前对话框所在的Activity
	static FragmentActivity activity;
	private View contentView;

	/**
	 * Layout of the current instance, 0 before the first getInstance call. initViews reads it
	 * during construction.
	 */
	private static int layoutId = 0;

	public PromptDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
	}

	/**
	 * This constructor skips initViews, so no layout is inflated and no view fields are bound.
	 */
	protected PromptDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public PromptDialog(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * 获得当前唯一的对话框
	 *
	 * @return
	 */
	public static PromptDialog getInstance(FragmentActivity dialogActivity,
			int layout, int theme) {
		// Only the first call seeds activity here. Every call overwrites it at the end, after the
		// comparison below has used the previous value.
		if (activity == null) {
			activity = dialogActivity;
		}
		// 这里判断是不是一样的对话框进行以后的操作
		if (layoutId != 0 && layoutId != layout) {
			// A different layout always gets a new instance, even on the same activity. On the
			// first call layoutId is still 0, so control takes the other branch.
			synchronized (PromptDialog.class) {
				layoutId = layout;
				instance = new PromptDialog(dialogActivity, theme);
			}
		} else {
			// For the same layout the instance is reused, unless none exists yet or the caller
			// passes a different activity, which gets a fresh dialog bound to its own context.
			if (instance == null || !activity.equals(dialogActivity)) {
				synchronized (PromptDialog.class) {
					// Set before construction, because initViews reads the static layoutId to
					// choose what to inflate.
					layoutId = layout;
					instance = new PromptDialog(dialogActivity, theme);
				}
			}
		}
		activity = dialogActivity;
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(layoutParams);
	}

	private void initViews(Context context) {
		// With layoutId 0, nothing is inflated and the dialog gets no content view.
		if (layoutId != 0) {
			// 切换到指定的ui布局
			contentView = View.inflate(context, layoutId, null);
			switch (layoutId) {
			case R.layout.login_wait_dia: {
				// The login wait dialog starts non-cancelable and schedules EnableCancelTask on a
				// Timer thread after 3000 ms.
				this.setCancelable(false);
				Timer timer = new Timer();
				EnableCancelTask task = new EnableCancelTask(this);
				timer.schedule(task, 3000);
				break;
			}
			case R.layout.no_update_layout: {
				userKnowButton = (TextView) contentView
						.findViewById(R.id.user_know);
				userKnowButton.setOnClickListener(new DismissClickListener(
						this));
				break;
			}
			case R.layout.dialog_exchange_buzu: {
				exchangeTitle = (TextView) contentView
						.findViewById(R.id.exchange_title);
				exchangeDesc = (TextView) contentView
						.findViewById(R.id.exchange_desc);
				exchangeOk = (TextView) contentView
						.findViewById(R.id.exchange_ok);
				break;
			}
			case R.layout.dialog_update_fail: {
				updateAgainButton = (TextView) contentView
						.findViewById(R.id.update_again);
				break;
			}
			case R.layout.dialog_process_layout: {
				progressPercent = (TextView) contentView
						.findViewById(R.id.progress_per);
				updateProgress = (SpringProgressView) contentView
						.findViewById(R.id.update_progress);
				break;
			}
			case R.layout.dialog_update_layout:
				updateContent = (TextView) contentView
						.findViewById(R.id.update_content);
				updateStartButton = (TextView) contentView
						.findViewById(R.id.update_start);
				updateVersion = (TextView) contentView
						.findViewById(R.id.update_version);
				break;
			case R.layout.dia_red_layout:
				takeRedButton = (TextView) contentView
						.findViewById(R.id.dia_take_red);
				hasRedLayout = (LinearLayout) contentView
						.findViewById(R.id.user_has_red_ll);
				noRedLayout = (LinearLayout) contentView
						.findViewById(R.id.user_no_red_ll);
				closeImage = (ImageView) contentView
						.findViewById(R.id.close_user_red_dia);
				gotoAreaLayout = (RelativeLayout) contentView
						.findViewById(R.id.goto_redarea_rll);
				break;
			case R.layout.dialog_exit_layout:
				exitProgress = (ProgressBar) contentView
						.findViewById(R.id.exit_progressBar);
				exitLayout = (LinearLayout) contentView
						.findViewById(R.id.exit_ll_dlg);
				dialogTitle = (TextView) contentView
						.findViewById(R.id.dialog_title);
				exitDesc = (TextView) contentView.findViewById(R.id.exit_desctv);
				exitCloseButton = (TextView) contentView
						.findViewById(R.id.exit_close);
				exitStayButton = (TextView) contentView
						.findViewById(R.id.exit_stay);
				titleLayout = (RelativeLayout) contentView
						.findViewById(R.id.rll_title_bac);
				break;
			// Layouts not listed here, such as the red-envelope ones checked in onKeyDown, are
			// inflated and shown with no fields bound.
			default:
				break;
			}
			setContentView(contentView);
			setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * 获得抽奖机会的恭喜对话框
	 *
	 * @return
	 */
	public PromptDialog setupCongrats() {
		// Uses views bound only for dialog_exit_layout. On any other layout these fields are null.
		exitStayButton.setText("现在就去");
		exitCloseButton.setText("继续退出");
		dialogTitle.setText("恭喜");
		exitDesc.setText("恭喜您幸运的获得了三次仅有的抽奖机会");
		exitCloseButton.setOnClickListener(new MainRefreshClickListener(this));
		exitStayButton.setOnClickListener(new ShareClickListener(this));
		return this;
	}

	/**
	 * 提交前的确认对话框
	 *
	 * @param desc
	 * @param payType
	 * @param amount
	 * @return
	 */
	public PromptDialog setupSubmitConfirm(String desc, int payType, double amount) {
		// Needs dialog_exit_layout. It shows the button row, hides the progress bar and gives each
		// button its own listener.
		exitLayout.setVisibility(View.VISIBLE);
		exitProgress.setVisibility(View.GONE);
		dialogTitle.setText("友情提示");
		exitDesc.setText(desc);
		exitStayButton.setText("检查一下");
		exitCloseButton.setText("确认提交");
		exitStayButton.setOnClickListener(new CheckAgainClickListener(this));
		// The confirm handler receives amount and payType exactly as given.
		exitCloseButton.setOnClickListener(new SubmitConfirmClickListener(this,
				amount, payType));
		return this;
	}

	/**
	 * Reuses the exit layout as a quit prompt: the close button gets FinishClickListener and the
	 * stay button gets CancelClickListener.
	 */
	public PromptDialog setupExitConfirm() {
		exitLayout.setVisibility(View.VISIBLE);
		exitProgress.setVisibility(View.GONE);
		dialogTitle.setText("提示");
		exitDesc.setText("您确定要退出超级红包吗？");
		exitDesc.setGravity(Gravity.CENTER);
		exitCloseButton.setText("退出");
		exitCloseButton.setOnClickListener(new FinishClickListener(this));
		exitStayButton.setText("取消");
		exitStayButton.setOnClickListener(new CancelClickListener(this));
		return this;
	}

	/**
	 * 服务器端的自动更新
	 *
	 * @param downLoadPath
	 * @param version
	 * @param newVersionName
	 * @param message
	 * @return
	 */
	public PromptDialog setupUpdate(String downLoadPath, String version,
			String newVersionName, String message) {
		// Needs dialog_update_layout. The start button's listener gets the version and download
		// path as given.
		updateContent.setText(message);
		updateVersion.setText("发现新版本:" + newVersionName);
		updateStartButton.setOnClickListener(new UpdateStartClickListener(this,
				version, downLoadPath));
		return this;
	}

	/**
	 * 更新重试
	 *
	 * @param downLoadPath
	 * @return
	 */
	public PromptDialog setupRetry(String downLoadPath, int versionCode) {
		// Needs dialog_update_fail. The retry button gets the path and version code through
		// ShowDialogClickListener.
		updateAgainButton.setOnClickListener(new ShowDialogClickListener(this,
				downLoadPath, versionCode));
		return this;
	}

	/**
	 * 设置进度对话框
	 *
	 * @param downLoadPath
	 * @return
	 */
	public PromptDialog setupProgress(String downLoadPath, int versionCode) {
		// Needs dialog_process_layout. The maximum is fixed at 100 before the download starts, so
		// any value set on the bar is clamped at 100.
		updateProgress.setMaxCount(100.0f);
		com.syvavel.red.download.NetworkUtils.instance.downloadApk(activity,
				"超级红包", downLoadPath, progressPercent, updateProgress,
				versionCode, this);
		return this;
	}

	/**
	 * 设置对话框兑换布局
	 *
	 *
	 * @return
	 */
	public PromptDialog setupExchange(String title, String desc) {
		// Needs dialog_exchange_buzu. The OK button gets CloseClickListener.
		exchangeTitle.setText(title);
		exchangeDesc.setText(desc);
		exchangeOk.setOnClickListener(new CloseClickListener(this));
		return this;
	}

	/**
	 * 设置当前的红包布局
	 *
	 * @param hasRed
	 * @return
	 */
	public PromptDialog setRedState(boolean hasRed) {
		// Needs dia_red_layout. Exactly one of the two sections is visible, and only the controls
		// in that section get listeners.
		if (hasRed) {
			hasRedLayout.setVisibility(View.VISIBLE);
			noRedLayout.setVisibility(View.GONE);
			takeRedButton.setOnClickListener(new RequestClickListener(this));
		} else {
			hasRedLayout.setVisibility(View.GONE);
			noRedLayout.setVisibility(View.VISIBLE);
			closeImage.setOnClickListener(new HideClickListener(this));
			gotoAreaLayout.setOnClickListener(new OpenWallClickListener(this));
		}
		return this;
	}

	/**
	 * 实现按键触发的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the dialog's default key handling, so back
		// does not close the blocked layouts.
		boolean state = false;
		try {
			// 当前按键为返回键
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// 当前布局为更新、进度或红包对话框则不处理返回键
				if (layoutId == R.layout.dialog_update_layout
						|| layoutId == R.layout.dialog_update_fail
						|| layoutId == R.layout.dialog_process_layout
						|| layoutId == R.layout.dia_red_envelope
						|| layoutId == R.layout.dia_envelope_receive) {
					// Back is blocked for the three update layouts and the two red-envelope
					// layouts. Every other layout falls through to super.
					return state;
				}
			} else {
				// 处理其他的按键
				if (layoutId == R.layout.dialog_update_layout
						|| layoutId == R.layout.dialog_update_fail
						|| layoutId == R.layout.dialog_process_layout) {
					// Other keys are blocked only for the three update layouts.
					return state;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		state = super.onKeyDown(keyCode, event);
		return state;
	}

	public static interface ConfirmListener {
		public void onConfirm();
	}

	public PromptDialog setListener(ConfirmListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
	}

}
