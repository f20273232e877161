/*
 * Screen for redeeming the user's balance. The user picks a payout tab, which sets payType to 1, 2
 * or 3 and moves an indicator line, then picks one of three amounts and enters a name and account.
 * The exchange button runs its checks in order and, if all pass, shows a PromptDialog confirmation
 * carrying the type and amount. The chosen amount lives in selectedAmount and is accepted only
 * when updateExchangeButton finds it below App.rewardAmount; that call also sets the button's
 * enabled state. A second path builds a cached bottom share dialog, and share() fills the one
 * shared social service with per-platform content and posts it.
 */
package com.syvavel.red.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.activity.JFWallActivity;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.DensityUtil;
import com.syvavel.red.download.SurplusRedCounter;
import com.syvavel.red.download.ToastUtil;
import com.syvavel.red.main.App;
import com.syvavel.red.view.PromptDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 兑换Fragment
 */
public class ExchangeFragment extends Fragment implements View.OnClickListener{

	/**static instance*/
	public static ExchangeFragment instance;

    /**
     * Page key for analytics; onResume starts and onPause ends under this same name, so the two
     * calls stay paired.
     */
    private String pageName = "FraExchange";
	//初始化控件变量

	/** 支付宝 */ 
	private TextView alipayText;
	/** Q币 */ 
	private TextView qqCoinText;
	/** 话费 */ 
	private TextView telFareText;
	/** tab 指示线 */ 
	private TextView tabLine;
	/** 2元 */ 
	private TextView twoCoinText;
	/** 5元 */ 
	private TextView fiveCoinText;
	/** 10元*/ 
	private TextView tenCoinText;
	/** 支付宝账号/Q币账号，以及充值手机号 */ 
	EditText numInput;
	/** 收款人姓名 */
	EditText nameInput;
	/** 需要支付 */
	private TextView needPayText;
	/** 余额  */
	private TextView balanceText;
	/** 兑换*/
	private Button exchangeButton;
	/** 赚取金钱  */
	private Button tryEarnButton;
	/** 邀请好友 */
	private Button inviteButton;

	//初始化变量
	/** 当前页面的ROOT */
	private View rootView;
    /** tab 指示线的边距和宽度 */
    private int itemMargin;
    /**
     * Width of one tab slot minus both margins. It is computed in initViews and used with
     * itemMargin to place the tab line.
     */
    private int itemWidth;
    /** 兑换方式 */
    private int payType = 0;
    //分享对话框
	Dialog shareDialog = null;
	/**
	 * Display name taken from the "UserNick" preference when the invite dialog is built, falling
	 * back to App.userId when that preference is empty.
	 */
	String userNick="";
	/**
	 * One social service instance shared by every share() call; each call replaces its share media
	 * before posting.
	 */
	private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	private LinearLayout exchangeLayout;
	/**
	 * Confirmation dialog shown after every exchange check passes; it receives payType and
	 * selectedAmount.
	 */
	PromptDialog exitDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
    		@Nullable Bundle savedInstanceState) {
    	// Inflated without a parent. initViews must run before bindClickListeners because the
    	// listeners are attached to views that initViews assigns.
    	rootView = inflater.inflate(R.layout.fra_exchange, null);
    	initViews();
    	bindClickListeners();
    	return rootView;
    }
    
  //初始化控件
    private void initViews(){
    	// Set each time a view is created, so the static field points at the latest instance.
    	instance = this;
        alipayText = (TextView) rootView.findViewById(R.id.pay_alipay);
        qqCoinText = (TextView) rootView.findViewById(R.id.qq_coin);
        telFareText = (TextView) rootView.findViewById(R.id.tel_fare);
        tabLine  = (TextView)rootView.findViewById(R.id.id_tab_line);
        twoCoinText = (TextView) rootView.findViewById(R.id.two_coin);
        fiveCoinText = (TextView) rootView.findViewById(R.id.five_coin);
        tenCoinText = (TextView) rootView.findViewById(R.id.ten_coin);
        numInput = (EditText) rootView.findViewById(R.id.exchange_num);
        nameInput = (EditText) rootView.findViewById(R.id.exchange_name);
        needPayText = (TextView) rootView.findViewById(R.id.exchange_need_pay);
        balanceText = (TextView) rootView.findViewById(R.id.exchange_Balance);
        exchangeButton = (Button) rootView.findViewById(R.id.exchange_btn);
        tryEarnButton = (Button) rootView.findViewById(R.id.try_earn);
        inviteButton = (Button) rootView.findViewById(R.id.inv_friend);
        exchangeLayout = (LinearLayout) rootView.findViewById(R.id.fra_exchange_ll);
        
        // No amount is selected yet, so the shown payment starts at zero while selectedAmount
        // stays 0.
        needPayText.setText("需要支付：0元");
        itemMargin = DensityUtil.dpToPx(getActivity(), 32.0F);
        // Uses integer division. With a screen width of 1080 and an itemMargin of 96, itemWidth is
        // 360 - 192 = 168, and each slot spans itemWidth + 2 * itemMargin = 360.
        itemWidth = AppPrefs.getScreenWidth() / 3 - itemMargin * 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
        // Places the line under tab index 0 to match payType 1 below; the click cases use the same
        // formula with index 1 and 2.
        layoutParams.leftMargin = (itemWidth + itemMargin * 2) *  0 + itemMargin;
        tabLine.setLayoutParams(layoutParams);
        payType = 1;
        
        // Both inputs start without focus or a visible cursor; tapping one reaches
        // setInputFocus(..., true) through onClick.
        numInput.clearFocus();
        numInput.setCursorVisible(false);
        nameInput.clearFocus();
        nameInput.setCursorVisible(false);
      //更新剩余的红包数目
        SurplusRedCounter.updateSurplusRed(false);
        //当点击Layout里面的其他控件位置时隐藏软键盘
        exchangeLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
        // Shows the stored balance only when the "money" preference is non-empty; otherwise the
        // layout's own text stays.
        refreshBalance();
    }

    /**
     * Toggles whether an input takes focus by touch. Both branches set the same vertical gravity,
     * so only focusability, focus and cursor visibility differ.
     */
    void setInputFocus(EditText edit,boolean status){
		if(status){
        	edit.setFocusableInTouchMode(true);
        	edit.requestFocus();
        	edit.setCursorVisible(true);
        	edit.setGravity(Gravity.CENTER_VERTICAL);
        }else{
        	edit.setFocusableInTouchMode(false);
        	edit.clearFocus();
        	edit.setCursorVisible(false);
        	edit.setGravity(Gravity.CENTER_VERTICAL);
        }
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd(pageName);
    }
    

    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart(pageName);
    	// With no current user, the balance text keeps whatever refreshBalance or an earlier
    	// resume wrote.
    	if(App.currentUser != null){
    		//更新余额信息
    			setBalanceText(App.rewardAmount+"");
    	}
    }
    
    private void bindClickListeners(){
        //setOnClickListener
    	alipayText.setOnClickListener(this);
    	qqCoinText.setOnClickListener(this);
    	telFareText.setOnClickListener(this);
    	twoCoinText.setOnClickListener(this);
    	fiveCoinText.setOnClickListener(this);
    	tenCoinText.setOnClickListener(this);
    	exchangeButton.setOnClickListener(this);
    	tryEarnButton.setOnClickListener(this);
    	inviteButton.setOnClickListener(this);
    	// The inputs are click targets too, so tapping one turns its focus and cursor on.
    	nameInput.setOnClickListener(this);
    	numInput.setOnClickListener(this);
    }
    
    /** 
     * 设置余额信息
     * @param balance 余额 
     */
    public void setBalanceText(String balance){
    	balanceText.setText("余额：" + balance);
    }
    
    
    /** 
     * 从本地读取并设置余额信息
     */
    public void refreshBalance(){
    	String balanceStr = AppPrefs.getString("money");
    	if(!TextUtils.isEmpty(balanceStr)){
    		balanceText.setText("余额：" + balanceStr);
    	}
    }
	@Override
	public void onClick(View v) {
		// Dispatches on view id. Each tab case moves the indicator, recolours the three tabs and
		// sets payType; each amount case sets the tile states before calling updateExchangeButton.
		switch (v.getId()) {
		case R.id.pay_alipay:
			//跳转tab
			LinearLayout.LayoutParams alipayLineParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
            // Index 0 of the tab formula; with the sample numbers above this gives 96 pixels.
            alipayLineParams.leftMargin = (itemWidth + itemMargin * 2) *  0 + itemMargin;
            tabLine.setLayoutParams(alipayLineParams);
			numInput.setHint("请输入支付宝账号");
			alipayText.setTextColor(Color.rgb(255, 76, 34));
			qqCoinText.setTextColor(getResources().getColor(R.color.topbar_title));
			telFareText.setTextColor(getResources().getColor(R.color.topbar_title));
			//设置兑换方式
			payType = 1;
			break;
		case R.id.qq_coin:
			//跳转tab
			LinearLayout.LayoutParams qqCoinLineParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
			// Index 1: 360 * 1 + 96 = 456 pixels with the sample numbers.
			qqCoinLineParams.leftMargin = (itemWidth + itemMargin * 2) *  1 + itemMargin;
            tabLine.setLayoutParams(qqCoinLineParams);
			numInput.setHint("请输入QQ账号");
			qqCoinText.setTextColor(Color.rgb(255, 76, 34));
			alipayText.setTextColor(getResources().getColor(R.color.topbar_title));
			telFareText.setTextColor(getResources().getColor(R.color.topbar_title));
			payType = 2;
			break;
		case R.id.tel_fare:
			LinearLayout.LayoutParams telFareLineParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
			// Index 2: 360 * 2 + 96 = 816 pixels with the sample numbers.
			telFareLineParams.leftMargin = (itemWidth + itemMargin * 2) *  2 + itemMargin;
            tabLine.setLayoutParams(telFareLineParams);
			telFareText.setTextColor(Color.rgb(255, 76, 34));
			alipayText.setTextColor(getResources().getColor(R.color.topbar_title));
			qqCoinText.setTextColor(getResources().getColor(R.color.topbar_title));
			numInput.setHint("请输入手机号码");
			// The exchange checks validate this channel with the same pattern as payType 1.
			payType = 3;
			break;
		case R.id.exchange_num:
	        setInputFocus(numInput, true);
			break;
		case R.id.exchange_name:
            setInputFocus(nameInput, true);
			break;
		case R.id.two_coin:
			twoCoinText.setBackgroundResource(R.drawable.gx);
			// The chosen tile is disabled, so tapping it again does nothing; the other two are
			// re-enabled with the plain background.
			twoCoinText.setEnabled(false);
			fiveCoinText.setEnabled(true);
			fiveCoinText.setBackgroundResource(R.drawable.bac_white);
			tenCoinText.setEnabled(true);
			tenCoinText.setBackgroundResource(R.drawable.bac_white);
			needPayText.setText("需要支付：200元");
			// If 200 is not below App.rewardAmount, the button turns to its insufficient state and
			// selectedAmount keeps its previous value.
			updateExchangeButton(200);
			break;
		case R.id.five_coin:
			twoCoinText.setBackgroundResource(R.drawable.bac_white);
			twoCoinText.setEnabled(true);
			fiveCoinText.setEnabled(false);
			fiveCoinText.setBackgroundResource(R.drawable.gx);
			tenCoinText.setEnabled(true);
			tenCoinText.setBackgroundResource(R.drawable.bac_white);
			needPayText.setText("需要支付：500元");
			updateExchangeButton(500);
			break;
		case R.id.ten_coin:
			twoCoinText.setBackgroundResource(R.drawable.bac_white);
			twoCoinText.setEnabled(true);
			fiveCoinText.setEnabled(true);
			fiveCoinText.setBackgroundResource(R.drawable.bac_white);
			tenCoinText.setEnabled(false);
			tenCoinText.setBackgroundResource(R.drawable.gx);
			needPayText.setText("需要支付：1000元");
			updateExchangeButton(1000);
			break;
		case R.id.exchange_btn:
			// No amount tile has been accepted yet.
			if(selectedAmount == 0){
				ToastUtil.show("请选择兑换金额！");
				return;
			}
			// Rechecks the chosen amount against the current balance, which may have changed since
			// the tile was tapped; a false result disables the button and ends the click.
			boolean updateDone = updateExchangeButton(selectedAmount);
			if(updateDone){
				String receiver= nameInput.getText().toString();
				String payaccount = numInput.getText().toString();
				if(TextUtils.isEmpty(receiver)){
					ToastUtil.show("收款人姓名不能为空");
					return;
				}
				// The empty-account message depends on payType; any value other than 1 or 2 gets
				// the phone message.
				if(TextUtils.isEmpty(payaccount)){
					if(payType == 1){
						ToastUtil.show("支付宝账号号不能为空");
						return;
					}
					if(payType == 2){
						ToastUtil.show("QQ号不能为空");
						return;
					}
					ToastUtil.show("手机号不能为空");
					return;
				}
				if(selectedAmount == 0){
					ToastUtil.show("请选择兑换金额");
			        return;
				}
				//判断卡号是否正确
				if(payType == 1){
					boolean valid =  validateAccount(2,payaccount);
					if(!valid){
						ToastUtil.show("支付宝账号输入有误");
						return;
					}
				}else if(payType == 2){
					boolean valid =  validateAccount(3,payaccount);
					if(!valid){
						ToastUtil.show("QQ号输入有误");
						return;
					}
				}else{
					boolean valid =  validateAccount(2,payaccount);
					if(!valid){
						ToastUtil.show("手机号输入有误");
						return;
					}
				}
				// Reached only after every check passes; the dialog gets the channel and amount
				// for the submission.
				exitDialog = PromptDialog.getInstance(getActivity(),R.layout.dialog_exit_layout,R.style.dialog_untran);
		        exitDialog.setupSubmitConfirm("请确保您填写的账号和信息正确！",payType,selectedAmount).show(); 
			}
			break;
		case R.id.try_earn:
			startActivity(new Intent(getActivity(), JFWallActivity.class));
			// Slides the new screen in from the right while the current one leaves to the left.
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		case R.id.inv_friend:
			//显示分享的对话框
			SurplusRedCounter.updateSurplusRed(false);
            // Only a count of exactly 30 blocks the dialog; 30 is also the daily total used in
            // showInviteDialog.
            if(SurplusRedCounter.surplusCount==30){
            	ToastUtil.show("您今天已经分享了30个红包了，请明天再来哦~");
            	return;
            }
            	showInviteDialog();
			break;
		default:
			break;
		}
	}
	
	
	 /**
	     * 校验卡号
	     * @param type 校验类型，2 为手机号格式，3 为QQ号格式
	     * @param num 卡号
	     * @return 返回 true 代表合法
	     */
	    public boolean validateAccount(int type,String num){
	    	
	    	// Stays false for any type other than 2 or 3.
	    	boolean validated = false;
	    	//支付宝 手机
	    	if(type == 2){
	    		// matches() must cover the whole string: a 1, one character from the class, then
	    		// nine digits, so exactly 11 characters; a 10-digit input fails.
	    		Pattern pattern = Pattern.compile("^1[3|4|5|7|8][0-9]{9}$");  
	    		//比较  
		    	Matcher matcher = pattern.matcher(num);
		    	validated = matcher.matches();
	    	}else if(type == 3){  //QQ
	    		// Accepts 5 to 12 digits: 12345 passes, while 1234 and any 13-digit string fail.
	    		Pattern pattern = Pattern.compile("^\\d{5,12}$");  
	    		//比较  
		    	Matcher matcher = pattern.matcher(num);
		    	validated = matcher.matches();
	    	}
	    	return validated;
	    }
	    
	    /**
		 * 提交兑换请求
		 */
	 public void exchange(double buyAmount,int inputPayType){
	       // The callback gets this fragment and the amount, so the response can be tied back to
	       // this request.
	       ApiClient.getInstance().applyExchange(buyAmount,inputPayType, new ExchangeCallBack(ExchangeFragment.this,buyAmount));
	 }
	 
	 //已经选择的红包大小，无选择为0
		private int selectedAmount=0;
	    /**
	     * Accepts amount only when it is strictly below App.rewardAmount. With a balance of 500,
	     * an amount of 200 enables the button and sets selectedAmount to 200, while 500 disables
	     * it; selectedAmount is written only on success.
	     */
	    boolean updateExchangeButton(int amount){
			boolean ret = false;
		    
			if(amount < App.rewardAmount){
				exchangeButton.setText("兑换");
				selectedAmount = amount;
				exchangeButton.setEnabled(true);
				exchangeButton.setBackgroundResource(R.drawable.exchange_money_btn);
				ret = true;
			}else{
				exchangeButton.setText("余额不足");
				exchangeButton.setEnabled(false);
				exchangeButton.setBackgroundResource(R.drawable.no_money_btn);
				ret = false;
			}
			return ret;
		}
	    //展示邀请好友Dialog
		public void showInviteDialog(){
			// The dialog is built once and then reused. Handler registration and the red packet
			// count text happen only on this first build, and later openings reuse that text.
			if(shareDialog==null){
			//注册分享的平台
			registerShareHandlers();
			//弹出对话框
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			View outView = layoutInflater.inflate(R.layout.dia_shoutu_share, null);
			TextView shoutu_red_num = (TextView) outView.findViewById(R.id.shoutu_red_num);
			TextView shoutu_money = (TextView) outView.findViewById(R.id.shoutu_money);
			// With surplusCount at 12 this shows 18, the 30 limit minus the counter.
			int avaliableRedCount = 30 - SurplusRedCounter.surplusCount;
			String notice = "今天还可以发<font color='#ff0e0e'>"+avaliableRedCount+"</font>个红包";
			shoutu_red_num.setText(Html.fromHtml(notice));
			String noticeMoney = "好友领取红包后你可获得<font color='#ff0e0e'>3</font>元奖励";
			shoutu_money.setText(Html.fromHtml(noticeMoney));
			//昵称
			userNick = AppPrefs.getString("UserNick");
			if(TextUtils.isEmpty(userNick)){
				userNick = App.userId;
			}
			outView.findViewById(R.id.share_wxcircle).setOnClickListener(new ShareCircleClickListener(this));
			//微信
			outView.findViewById(R.id.share_wexin).setOnClickListener(new ShareWeixinClickListener(this));
			//短信
			outView.findViewById(R.id.share_message).setOnClickListener(new ShareSmsClickListener(this));
			//Qzone
			outView.findViewById(R.id.share_qzone).setOnClickListener(new ExchangeShareQzoneClickListener(this));
			//Qq
			outView.findViewById(R.id.share_qq).setOnClickListener(new ExchangeShareQqClickListener(this));
			//复制链接
			outView.findViewById(R.id.copy_detail).setOnClickListener(new ExchangeCopyLinkClickListener(this));
		    //关闭
			outView.findViewById(R.id.close_dia_shoutu).setOnClickListener(new ExchangeDismissClickListener(this));
			// Bottom-anchored, screen-wide, wrap-height window with a transparent background and
			// animation style; touching outside does not cancel it.
			shareDialog = new Dialog(getActivity(), R.style.dialog_untran);
			shareDialog.setContentView(outView);
			Window dialogWindow = shareDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.BOTTOM);
			Rect frame = new Rect();
			dialogWindow.getDecorView().getWindowVisibleDisplayFrame(frame);
			lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
			lp.width = AppPrefs.getScreenWidth();
			dialogWindow.setWindowAnimations(R.style.AnimationDialog);
			dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
			dialogWindow.setAttributes(lp);
			shareDialog.setCanceledOnTouchOutside(false);
			}
			shareDialog.show();
		}
		
		/**
		   * 以fragment实现sns的回調
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
	     // Looks up the SSO handler registered for this request code; results with no matching
	     // handler go only to the superclass.
	     UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
		  if (ssoHandler != null) {
		     ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		  }
	    }
		
		/**
	     * 注册需要进行的分享
	     */
	    private void registerShareHandlers() {
	    	//可选项：添加QQ支持，以下为官方支持的两个参数
	        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(),
	            "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	        // Registers QQ, Qzone, WeChat and WeChat moments handlers; showInviteDialog calls this
	        // only while building its dialog.
	        qqSsoHandler.addToSocialSDK();
	             //可选项：添加qzone支持，以下为官方支持的两个参数
	        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(),
	            "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	        qZoneSsoHandler.addToSocialSDK(); 
	        //添加微信支持，以下为官方支持的两个参数
	        UMWXHandler wxHandler = new UMWXHandler(getActivity(),"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
	        //注册到sdk中
	        wxHandler.addToSocialSDK();
	        //是否压缩图片
	        wxHandler.showCompressToast(false);
	        //添加朋友圈支持，以下为官方支持的参数
	        UMWXHandler circleHandler = new UMWXHandler(getActivity(),"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
	        //设置为朋友圈分享
	        circleHandler.setToCircle(true);
	        //是否压缩图片
	        circleHandler.showCompressToast(false);
	        //注册到sdk中
	        circleHandler.addToSocialSDK();
	    }
	    
	    /**
	     * 执行分享
	     * @param msgContent 分享内容
	     * @param shareUrl 未使用，链接由服务器地址拼接
	     * @param title 分享标题
	     * @param contentType 分享内容类型：0 朋友圈，1 微信，2 Qzone，3 QQ
	     * @param shareMedia 分享平台
	     * @param sharetype 分享回调类型
	     */
	    final void share(String msgContent,String shareUrl, String title ,int contentType,SHARE_MEDIA shareMedia ,int sharetype){
	    	// Falls back to the "stServer" preference when the host is empty and stores the value
	    	// in App.serverHost for later calls.
	    	if(TextUtils.isEmpty(App.serverHost)){
	    		App.serverHost = AppPrefs.getString("stServer");
	    	}
	    	// The link is rebuilt from the host, page path and App.userId, with IsRed fixed at 0,
	    	// replacing the passed value.
	    	shareUrl = App.serverHost+App.shoutuPage+"?userid="+App.userId+"&IsRed="+0;
		  //朋友圈分享
	    	if(contentType==0){
	    		CircleShareContent circleMedia = new CircleShareContent();
	    		//设置分享标题
	    		circleMedia.setTitle(title);
		        //设置分享内容
	    		circleMedia.setShareContent(msgContent);
		        //设置分享图片
	    		circleMedia.setShareImage(new UMImage(getActivity(), BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.redpaperico)));
		        circleMedia.setTargetUrl(shareUrl);
		        socialService.setShareMedia(circleMedia);
			}
	    	else if(contentType == 1){
	    	   WeiXinShareContent weixinContent = new WeiXinShareContent();
	    	   // "" + msgContent turns a null into the text "null" instead of passing null.
	    	   weixinContent.setShareContent(""+msgContent);
	    	   weixinContent.setTitle(""+title);
               weixinContent.setTargetUrl(shareUrl);
               Bitmap wximg = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.redpaperico);
               weixinContent.setShareImage(new UMImage(getActivity(),wximg));
               socialService.setShareMedia(weixinContent);
	    	}else if(contentType == 2){   //Qzone分享
	    	  QZoneShareContent qzone = new QZoneShareContent();
	  		  //设置分享文字
	  		  qzone.setShareContent(msgContent+"");
	  		  //设置点击消息的跳转URL
	  		  qzone.setTargetUrl(shareUrl);
		      qzone.setTitle(""+title);
		      Bitmap shareImg = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.redpaperico);
		       //设置分享图片
		      qzone.setShareImage(new UMImage(getActivity(), shareImg));
		      socialService.setShareMedia(qzone);
	    	}	else if(contentType == 3){//QQ分享
	    		QQShareContent qqShareContent = new QQShareContent();
	    		qqShareContent.setShareContent(msgContent);
	    		qqShareContent.setTargetUrl(shareUrl);
	    		qqShareContent.setTitle(title);
	    		Bitmap shareImg = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.redpaperico);
	    		//设置分享图片
	    		qqShareContent.setShareImage(new UMImage(getActivity(),shareImg));
	    		socialService.setShareMedia(qqShareContent);
	    	}
	        // Posts to the platform in shareMedia; the result listener receives this fragment and
	        // sharetype.
	        socialService.postShare(getActivity(), shareMedia, new ExchangeShareResultListener(this,sharetype));
	    }
}
