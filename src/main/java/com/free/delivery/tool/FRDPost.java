/*
 * A front end for the delivery SDK. A lazily created shared instance keeps the context and the
 * settings from Init, SetTitle and the other setters, and Show passes them all to FRD.start with a
 * result listener. customerId and closeRecord are static, so every instance shares them.
 * IsReceivedGift compares customerId with a tag read back through FRDChannel.
 */
package com.free.delivery.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.free.delivery.FRD;
import com.free.delivery.FRDConstans;

public class FRDPost {
	private Context context;
	private String title = "";
	private String appId;
	private String appKey;
	private String channelId;
	private static FRDPost instance;
	public static String  customerId="0";
	private static  boolean closeRecord = true; //默认关闭记录功能
	
	public FRDPost(Context context) {
		this.context = context;

	}

	/**
	 * The first context passed is kept. Later calls return the same object, whatever context they
	 * pass.
	 */
	public static FRDPost getInstance(Context context) {
		if (instance == null) {
			instance = new FRDPost(context);
		}
		return instance;
	}

	/**
	 * Returns false for a null context or when there is no active network.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 填写SDK初始化的参数
	 * @param appId AppId
	 * @param appKey AppKey
	 * @param channelId 渠道ID
	 */
	public void Init(String appId, String appKey, String channelId) {
		this.appId = appId;
		this.appKey = appKey;
		this.channelId = channelId;
	}

	/**
	 * 显示推广活动
	 * @param shareUrlListener 回调接口
	 */
	public void Show(CDShareUrlListener shareUrlListener) {
		// Init must run first, or appId, appKey and channelId are passed as null. The record flag
		// is negated because closeRecord true means no record is saved.
		FRD.start(context, appId, appKey, channelId, title, !closeRecord, shareUrlListener);

	}

	/**
	 * 是否为输出log日志模式，默认不输出
	 *
	 * @param IS_DEBUG  true:输出log ; false:关闭log
	 */
	public void SetDebug(boolean IS_DEBUG){
		ULog.IS_DEBUG =IS_DEBUG;
	}

	/**
	 * @param title ：标题名称
	 */
	public void SetTitle(String title) {
		this.title = title;
	}

	/**
	 * 传入用户订单ID
	 * @param customerId 用户订单ID
     */
	public void SetCustomerID(String customerId) {
		// Writes the static field, so the change is seen by every instance and by IsReceivedGift.
		this.customerId = customerId;
	}

	/**
	 * 是否保存领取记录；
	 *
	 * @param closeRecord  false:保存领取记录 ; true:关闭领取记录 (默认不保存)
	 */
	public void SetCloseRecord(boolean closeRecord){
		this.closeRecord = closeRecord;
	}

	/**
	 * 查询当前订单的奖品是否已经领取
	 * @return  true: 已领取   false：未领取
	 */
	public boolean IsReceivedGift(){
		// True only when the stored "IsOrderSuccess" tag equals customerId, which is "0" until it
		// is set.
		return customerId.equals(FRDChannel.getTagStrings(context,"IsOrderSuccess"))?true:false;
	}

	public interface CDShareUrlListener {
		void onStartShare(String shareUrl, FRDConstans.SHARE_TYPE type);
		void OnError(Exception ex);
	}
}
