/*
 * Builds and posts form requests to one server endpoint for user, task, recommendation, exchange
 * and red-package operations. Every public call follows the same order. initRequest replaces the
 * shared parameter set, restamps the URL and fills the common identity, signature and device
 * fields. The call then adds its own fields, and send posts them with the caller's AjaxCallBack,
 * which gets the reply as a String. The single instance, its FinalHttp, and the static apiUrl and
 * baseUrl are shared by all calls, so a ServerIP preference changes the endpoint for every later
 * request.
 */
package com.syvavel.red.api;

import android.annotation.SuppressLint;
import android.os.Build;

import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.Logger;
import com.syvavel.red.download.ChannelHelper;
import com.syvavel.red.main.App;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ApiClient {

	/**
	 * One FinalHttp is reused for every request, and initRequest reapplies its timeout, header and
	 * charset each time.
	 */
	private FinalHttp http;
	/**
	 * Replaced by a fresh object in each initRequest call, so any field a method puts before
	 * calling initRequest is dropped.
	 */
	private AjaxParams params;
	/**
	 * Static and rewritten by initRequest: the ptime query is swapped on each call, and the whole
	 * value is rebuilt from baseUrl when ServerIP is set.
	 */
	public static String apiUrl = "http://203.0.113.10:9121/MC.aspx";
	public static String baseUrl = "http://203.0.113.10:9121";
	public static String sessionTag;
	private static ApiClient instance;
	private String serviceName;
	/**
	 * Final and set once in the constructor. It only goes into the string passed to
	 * ChannelHelper.encrypt and is never put into the parameters as a field of its own.
	 */
	private final String signKey;
	/**
	 * Readable summary of the common fields, rebuilt by initRequest and left public for callers to
	 * read; send does not post it.
	 */
	public String paramsText ;

	private ApiClient() {
		http = new FinalHttp();
		params = new AjaxParams();
		serviceName = "NetService";
		signKey ="YOUR_SIGN_KEY";		//密钥
		paramsText = "";
	}

	/**
	 * Creates the client on the first call and returns that same instance on every later call.
	 */
	public static ApiClient getInstance() {
		if (instance == null)
			instance = new ApiClient();
		return instance;
	}

	/**
	 * Prepares the shared request for one module and method: it picks the endpoint, stamps the
	 * time, signs, fills the common fields and configures the client. It must run before a caller
	 * adds its own fields.
	 */
	@SuppressLint("DefaultLocale")
	private void initRequest(String module, String method) {
		Logger.logTag(serviceName, "module===" + module + "method===" + method);
		if (!AppPrefs.getString("ServerIP").equals("")) {
			baseUrl = AppPrefs.getString("ServerIP");
			apiUrl = baseUrl + "mc.aspx";
		}
		
		params = new AjaxParams();
		String ptime = ChannelHelper.getTime(); // 请求时间戳 
		// 去掉上一次请求附加的时间参数
		int query = apiUrl.indexOf("?");
		if (query >= 0) {
			apiUrl = apiUrl.substring(0, query);
		}
		apiUrl += "?ptime=" + ptime; 
		// App.userId is used when it is set. Otherwise the stored id is turned into text with +
		// "", so an int 0 goes out as "0".
		String userid = App.userId;
		if (userid == null || userid.equals("")) {
			userid = AppPrefs.getUserId() + "";
		}
		params.put("paramID", App.assetUserId);
		params.put("stime", ptime);
		params.put("userID", userid);

		// The signature input joins user id, timestamp and key with hyphens. The same user id and
		// timestamp also travel as userID and stime, and the lowercased encrypt result goes out as
		// encryptstr.
		String sign = userid + "-" + ptime + "-" + signKey;
		String encryptstr = ChannelHelper.encrypt(sign);
		params.put("encryptstr", encryptstr.toLowerCase().toString());

		// _t and _m name the server module and method, for example UserOperation and Register for
		// register.
		params.put("_t", module);
		params.put("_m", method);

		String imei = App.imei;
		String imsi = App.subscriberId;
		
		params.put("imsi", imsi);
		params.put("imei", imei);
		params.put("SSID",App.wifiSsid);
		params.put("phoneModel", Build.MODEL);
		// versionCode is turned into text by concatenation with an empty string.
		params.put("versionCode", "" + App.getAppInstance().versionCode);
		params.put("Ident", (AppPrefs.getString("Ident")));
		params.put("Channel", ChannelHelper.getChannel());

		// 格式化参数
		paramsText = "paramID=" + App.assetUserId + "&userid=" + App.userId + "&imsi=" + imsi
				+ "&imei=" + imei + "&phoneModel=" + Build.MODEL + "&versionCode="
				+ App.getAppInstance().versionCode + "&Ident=" + (AppPrefs.getString("Ident"))
				+ "&Channel=" + ChannelHelper.getChannel();
		// The timeout is in milliseconds, so each request waits up to 10 seconds.
		http.configTimeout(10000);
	
		http.addHeader("ContentType", "application/x-www-form-urlencoded");
		http.configCharset("utf-8");
	
	}

	/**
	 * Logs the parameter string, then posts to whatever apiUrl holds at that moment. Results and
	 * failures come back only through callBack.
	 */
	private void send(AjaxParams params, AjaxCallBack<String> callBack) {
		Logger.log("上传的参数:" + params.getParamString());
		http.post(apiUrl, params, callBack);
	}
	
	//#################################系统接口
	
	/**
	 * 用户注册
	 * @param openid
	 * @param userNick
	 * @param userImg
	 * @param type
	 * @param callBack
	 */
	public void register(String openid, String userNick,String userImg,String type,
			AjaxCallBack<String> callBack) {
		// initRequest comes first because it swaps in a new params object. type is concatenated
		// with "", so a null String goes out as "null".
		initRequest("UserOperation", "Register");
		params.put("openid", openid);
		params.put("userNick", userNick);
		params.put("userImg", userImg);
		params.put("type", type + "");
		send(params, callBack);
	}
	
	/**
	 * 操作日志记录
	 * @param activity
	 * @param onclick
	 * @param param
	 * @param remark
	 * @param callBack
	 */
	public void operationLog(String activity,String onclick,String param,String remark,
			AjaxCallBack<String> callBack) {
		initRequest("SystemConfigOperation", "OperationLog");
		params.put("activity", activity);
		params.put("onclick", onclick);
		params.put("param", param);
		params.put("Remark", remark);
		send(params, callBack);
	}
	
	/**
	 * 更新pident
	 * @param pident
	 * @param callBack
	 */
	public void updateIdent(String pident, 
			AjaxCallBack<String> callBack) {
		initRequest("UserOperation", "UpdateIdent");
		params.put("pident", pident);
		send(params, callBack);
	}
	
	/**
	 *  获取关于页面内容
	 * @param callBack
	 */
	public void getAboutInfo(AjaxCallBack<String> callBack) {
		initRequest("SystemConfigOperation", "GetAboutInfo");
		send(params, callBack);
	}
	
	
	//#################################系统接口 结束
	
	//#################################提现接口start
	
	/**
	 * 申请提现
	 * @param money
	 * @param type
	 * @param callBack
	 */
	public void applyExchange(double  money,int type,
			AjaxCallBack<String> callBack) {
		initRequest("ExchangeOperation", "ApplyExchange");
		// The double is sent through string concatenation, so 10 becomes "10.0" and 1.5 stays
		// "1.5".
		params.put("money", money+"");
		params.put("type", type + "");
		send(params, callBack);
	}
	
	/**
	 * 查询用户体现记录
	 * @param page
	 * @param size
	 * @param callBack
	 */
	public void userExchange(int page,int size,
			AjaxCallBack<String> callBack) {
		initRequest("ExchangeOperation", "UserExchange");
		// page and size are sent as decimal text, for example page 2 and size 20 become "2" and
		// "20".
		params.put("page", page + "");
		params.put("size", size + "");
		send(params, callBack);
	}
	
	
	/**
	 * 获取统计数据
	 * @param callBack
	 */
	public void getStatistic(AjaxCallBack<String> callBack) {
		initRequest("RedPackageOperation", "GetStatistic");
		send(params, callBack);
	}
	
	/**
	 * 分享红包 
	 * @param callBack
	 */
	public void shareRedPackage(AjaxCallBack<String> callBack) {
		initRequest("RedPackageOperation", "ShareRedPackage");
		send(params, callBack);
	}
	
	/**
	 * 查询当前用户是否可以分享
	 * @param callBack
	 */
	public void isShare(AjaxCallBack<String> callBack) {
		initRequest("RedPackageOperation", "IsShare");
		send(params, callBack);
	}
	
	/**
	 * 抢包
	 * @param callBack
	 */
	public void grabRedPackage(AjaxCallBack<String> callBack) {
		initRequest("RedPackageOperation", "GrabRedPackage");
		send(params, callBack);
	}

	//##########提现完成
	
	/**
	 * 获取用户信息
	 * @param callBack
	 */
	public void getUserInfo(AjaxCallBack<String> callBack) {
		initRequest("UserOperation", "GetUserInfo");
		send(params, callBack);
	}
	
	
	/**
	 * 用户反馈
	 * @param contact		//联系方式
	 * @param content		//用户反馈内容
	 * @param callBack
	 */
	public void feedback(String contact,String content,
			AjaxCallBack<String> callBack) {
		initRequest("SystemConfigOperation", "Feedback");
		params.put("contact", contact);
		params.put("content", content);
		send(params, callBack);
	}
	
	/**
	 * 用户信息修改
	 * @param type
	 * @param value  	  用户修改的内容
	 * @param callBack
	 */
	public void updateUserInfo(int type,String value,
			AjaxCallBack<String> callBack) {
		initRequest("UserOperation", "UpdateUserInfo");
		params.put("type", type + "");
		params.put("value", value);
		send(params, callBack);
	}
	/**
	 * 推荐列表
	 * @param callBack
	 */
	public void getRecommendTask(String rType,String page,String size,
			AjaxCallBack<String> callBack) {
		initRequest("RecommendOperation", "GetRecommendTask");
		// rType is sent under the key type, the same key other methods use for their own kind
		// values.
		params.put("type", rType);
		params.put("page", page);
		params.put("size", size);
		send(params, callBack);
	}
	
	
	
	/**
	 * 关于我们
	 * @param callBack
	 */
	public void getMfsAboutInfo( AjaxCallBack<String> callBack) {
		initRequest("SystemConfigOperation", "GetMfsAboutInfo");
		send(params, callBack);
	}
	
	//#################################推广接口
	
	/**
	 * 获取App任务列表
	 * @param page 			跳转页数
	 * @param size 			每页显示多少条数据
	 * @param type
	 * @param invalidtask
	 * @param callBack    	
	 */
	public void getAppTask(String page,String size,String type,String invalidtask,
			AjaxCallBack<String> callBack) {
		initRequest("TaskOperation", "GetAppTask");
		params.put("page", page);
		params.put("size", size);
		params.put("type", type);
		// invalidtask is sent under the key cls, the same key isDoneTask uses for its cls
		// argument.
		params.put("cls", invalidtask);
		send(params, callBack);
	}
	
	/**
	 * 获取App信息 
	 * @param appid
	 * @param callBack
	 */
	public void getAppItem(String appid,AjaxCallBack<String> callBack) {
		initRequest("TaskOperation", "GetAppItem");
		params.put("appID", appid);
		send(params, callBack);
	}
	
	
	/**
	 * 接受任务
	 * @param taskid	 任务ID
	 * @param rtype
	 * @param callBack
	 */
	public void receiveTask(String taskid,String rtype,AjaxCallBack<String> callBack) {
		initRequest("TaskOperation", "ReceiveTask");
		params.put("taskID", taskid);
		params.put("type", rtype);
		send(params, callBack);
	}
	
	/**
	 * 完成任务
	 * @param taskid
	 * @param rtype
	 * @param callBack
	 */
	public void doneTask(String taskid,String rtype,AjaxCallBack<String> callBack) {
		initRequest("TaskOperation", "DoneTask");
		params.put("taskID", taskid);
		params.put("type", rtype);
		send(params, callBack);
	}
	
	/**
	 * 检查用户是否已完成任务
	 * @param taskid
	 * @param rtype
	 * @param cls
	 * @param callBack
	 */
	public void isDoneTask(String taskid,String rtype,String cls,AjaxCallBack<String> callBack) {
		initRequest("TaskOperation", "IsDoneTask");
		params.put("taskID", taskid);
		params.put("type", rtype);
		params.put("cls", cls);
		send(params, callBack);
	}
	/**
	 * 检查用户是否接收过任务 
	 * @param taskid
	 * @param rtype
	 * @param callBack
	 */
	public void isReceiveTask(String taskid,String rtype,AjaxCallBack<String> callBack) {
		initRequest("TaskOperation", "IsReceiveTask");
		params.put("taskID", taskid);
		params.put("type", rtype);
		send(params, callBack);
	}
	
	/**
	 * 获取分享相关信息
	 * @param callBack
	 */
	public void getMfsShareAboutInfo(AjaxCallBack<String> callBack) {
		initRequest("SystemConfigOperation", "GetMfsShareAboutInfo");
		send(params, callBack);
	}
}
