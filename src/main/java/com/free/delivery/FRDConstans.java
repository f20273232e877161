/*
 * Collects the fixed strings that the login flow shares: the form field names and values that
 * FRDLoginRequest posts, the JSON keys and result codes that FRDLoginCallback reads, and the
 * server messages it matches to error toasts. The login server URL is the default used when
 * FRDChannel has no stored one.
 */
package com.free.delivery;

public class FRDConstans {
	public static final String channelKey = "Channel";
	public static final String userIdKey = "userID";
	/**
	 * Compared with the code field of the login response.
	 */
	public static final String successCode = "Success";
	public static final String failureCode = "Failure";
	public static final String defaultUrl = "http://lottery.example:9013/Home/just.aspx?id=5166&channel=demo_android&t=1455613099168";
	/**
	 * These texts must match the msg value from the server exactly, because FRDLoginCallback
	 * compares them with equals.
	 */
	public static final String appIdEmptyMessage = "appID为空";
	public static final String appKeyEmptyMessage = "appKey为空";
	public static final String appSecretEmptyMessage = "appSecret为空";
	public static final String loginServerUrl = "http://203.0.113.10:8015/mc.aspx";
	public static final String appVersion = "010000";
	/**
	 * Joined with the customer id and the time by hyphens, then hashed to form the encryptstr
	 * field.
	 */
	public static final String secretSalt = "YOUR_SECRET_SALT";
	public static final String timeKey = "stime";
	public static final String encryptKey = "encryptstr";
	public static final String typeParam = "_t";
	public static final String methodParam = "_m";
	public static final String imsiKey = "imsi";
	public static final String imeiKey = "imei";
	public static final String ssidKey = "ssid";
	public static final String phoneModelKey = "phoneModel";
	public static final String versionCodeKey = "versionCode";
	public static final String appIdKey = "appID";
	public static final String appKeyKey = "appKey";
	public static final String appSecretKey = "appSecret";
	public static final String serviceName = "SystemConfigOperation";
	public static final String loginUrlMethod = "GetLoginUrl";
	public static final String codeKey = "code";
	public static final String msgKey = "msg";
	public static final String loginUrlKey = "loginUrl";
	public static final String shareUrlKey = "shareUrl";
	public static final String receiveUrlKey = "receiveUrl";
	
	/**
	 * Tells the share listener which of the two share targets the page asked for.
	 */
	public enum SHARE_TYPE {
		WX_CIRCLE, QZONE
	}
}
