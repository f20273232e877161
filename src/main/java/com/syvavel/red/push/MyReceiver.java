/*
 * Handles push broadcasts from the JPush SDK: custom messages become custom-layout notifications,
 * and taps on SDK notifications open the main screen. A custom message is JSON whose type picks
 * the builder: negative types go to showNotificationWithParams, which can target any activity
 * named in url and copy param entries as extras; other types go to showNotification. Every custom
 * message is also logged to the server before its notification is built. onReceive stores the
 * context in a field that both builders read, so they must only run after it.
 */
package com.syvavel.red.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.syvavel.red.R;
import com.syvavel.red.activity.MainActivity;
import com.syvavel.red.activity.RedRuleActivity;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.Logger;
import com.syvavel.red.main.App;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
	/**
	 * Overwritten on each broadcast; the notification builders use it for the builder, the package
	 * name and some intents.
	 */
	private Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Bundle bundle = intent.getExtras();
		// bundleToString returns an empty string for a null bundle, so this log line does not
		// fail.
		Logger.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
		try{
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Log.d(TAG, "接收Registration Id : " + regId);
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				Logger.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
				handleJpushMessage(context, bundle);
				Log.i("WebActivity", "接收到推送下来的自定义消息");
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				Logger.d(TAG, "接收到推送下来的通知");
				int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				Logger.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				Logger.d(TAG, "用户点击打开了通知");
				String ms = bundle.getString(JPushInterface.EXTRA_ALERT);
				try{
					// A missing or non-numeric preference leaves isVshop at its previous value,
					// initially 0.
					App.isVshop =Integer.parseInt(AppPrefs.getString("isVshop"));
				}catch (Exception e){
				}
				// Value 1 opens the main screen on page 0 with the type flag; any other value
				// opens it with no extras.
				if(App.isVshop ==1){
					Intent mainIntent = new Intent(this.context ,MainActivity.class);
					mainIntent.putExtra("page", 0);
					mainIntent.putExtra("type", true);
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent);
				}else{
					Intent mainIntent = new Intent(context, MainActivity.class);  //自定义打开的界面
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent);
				}
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
				Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
				try{
					App.isVshop =Integer.parseInt(AppPrefs.getString("isVshop"));
				}catch (Exception e){
				}
				if(App.isVshop ==1){
					Intent mainIntent = new Intent(this.context ,MainActivity.class);
					mainIntent.putExtra("page", 0);
					mainIntent.putExtra("type", true);
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent);
				}else{
					Intent mainIntent = new Intent(context, MainActivity.class);  //自定义打开的界面
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent);
				}
			} else {
				Log.d(TAG, "Unhandled intent - " + intent.getAction());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads title, type, typename, serverip and url from the message JSON, plus param for negative
	 * types; any missing field or invalid JSON throws JSONException, which ends the method without
	 * a notification.
	 */
	private void handleJpushMessage(Context context, Bundle bundle) {
		try {
			String ms = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Logger.d("推送参数" + ms + "****" + bundle.getString(JPushInterface.EXTRA_EXTRA));
			JSONObject json = new JSONObject(ms);

			// Runs before the type is read, so a message with a title and url is logged even if a
			// later field is missing.
			postActionLog("Jpush", "极光推送", json.getString("title"), json.getString("url"));
			if(json.getInt("type")<0){
				showNotificationWithParams(context, json.getString("title"), json.getInt("type"), json.getString("typename"), json.getString("serverip"), json.getString("url"),json.getJSONObject("param"));
			}else{
				showNotification(context, json.getString("title"), json.getInt("type"), json.getString("typename"), json.getString("serverip"), json.getString("url"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty url opens the main screen with the search extras, and any other url opens the rule
	 * page with that url.
	 */
	public void showNotification(Context context, String message, int code,String searchKey,String serverIp,String url) {
		try {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification noti = new NotificationCompat.Builder(this.context).setSmallIcon(R.drawable.logo, 5).build();
			RemoteViews contentView = new RemoteViews(this.context.getPackageName(), R.layout.jpush_custom); // 加载默认的通知样式
			contentView.setImageViewResource(R.id.icon, R.drawable.logo); // 设置通知的图标
			contentView.setTextViewText(R.id.title, "超级红包");  // 设提通知的标题与内容
			contentView.setTextViewText(R.id.text, message);
			noti.contentView = contentView; // 指定个性化视图
			Intent intent = null;
			if (url.equals("")) {
				Logger.d("serverip:1");
				intent = new Intent(context, MainActivity.class);
				intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
				intent.putExtra("searchContent", searchKey);
				intent.putExtra("title", searchKey);
				// The numeric type is passed on as a string extra.
				intent.putExtra("advID", String.valueOf(code));
				intent.putExtra("serverip", serverIp);
			} else {
				Logger.d("serverip:2");
				intent = new Intent(context, RedRuleActivity.class);
				intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
				intent.putExtra("url", url);
				intent.putExtra("title", searchKey);
			}
			PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_ONE_SHOT);// FLAG_ONE_SHOT表示该PendingIntent只使用一次
			noti.contentIntent = pendingIntent; // 指定内容意图  内容跳转设置
			// Auto-cancel removes the notification once it is tapped.
			noti.flags |= Notification.FLAG_AUTO_CANCEL;
			noti.defaults =Notification.DEFAULT_ALL;
			nm.notify(1, noti);	//id相同时新的会覆盖旧的通知
		}catch (Exception e){
			e.printStackTrace();
		}
	}



	/**
	 * Builds the same custom-layout notification as showNotification, but the tap target and
	 * extras depend on isVshop and on param.
	 */
	public void showNotificationWithParams(Context context, String message, int code,String searchKey,String serverIp,String url,JSONObject param) {
		try {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification noti = new NotificationCompat.Builder(this.context).setSmallIcon(R.drawable.logo, 3).build();
			RemoteViews contentView = new RemoteViews(this.context.getPackageName(), R.layout.jpush_custom); // 加载默认的通知样式
			contentView.setImageViewResource(R.id.icon, R.drawable.logo); // 设置通知的图标
			contentView.setTextViewText(R.id.title, "超级红包");  // 设提通知的标题与内容
			contentView.setTextViewText(R.id.text, message);
			noti.contentView = contentView; // 指定个性化视图
			Intent intent = new Intent();
			try{
				App.isVshop =Integer.parseInt(AppPrefs.getString("isVshop"));
			}catch (Exception e){
			}
			if(App.isVshop ==1){
				intent.setClass(this.context, MainActivity.class);
				intent.putExtra("page", 0);
				intent.putExtra("type", true);
			}else{
				intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
				// The url string is used as the full class name of an activity in this package.
				intent.setComponent(new ComponentName(
						App.packageName, url));
				Logger.d("param："+param);
				if(param!=null){
					for (int i = 0; i < param.length(); i++) {
						try {
							// For a video-detail target each param value that parses as an integer
							// becomes the forumid extra, still as a string, so with param
							// {"id":"42"} the extra is "42"; a later numeric value overwrites an
							// earlier one.
							if(url.contains("VideoDetailActivity")){
								String forumId = param.getString(param.names().getString(i));
								try {
									int tempId = Integer.parseInt(forumId);
									intent.putExtra("forumid", forumId);
								}catch (NumberFormatException e){
									e.printStackTrace();
								}
							}else{
								// For other targets every param entry is copied as a string extra
								// under its own key.
								intent.putExtra(param.names().getString(i),param.getString(param.names().getString(i)));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Request code 0 with FLAG_ONE_SHOT, so the pending intent can be sent only once.
			noti.contentIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_ONE_SHOT);
			noti.flags |= Notification.FLAG_AUTO_CANCEL;
			noti.defaults =Notification.DEFAULT_ALL;

			// Using id 1 again replaces any notification already shown by either builder.
			nm.notify(1, noti);	//id相同时新的会覆盖旧的通知

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		// Stays empty when the bundle is null or reading it throws, so the caller always gets a
		// string.
		String msg ="";
		try{
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification ID is stored as an int, so it is read with getInt; every other key
			// is read as a string.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		 msg =  sb.toString();
		}catch(Exception e){}
		return msg;
	}
	
	/**
	 * Writes the four values to the debug log, then sends them to the server as an operation log;
	 * ActionLogCallback handles the reply.
	 */
	public void postActionLog(String AT, String AS, String TI, String CO) {
		Log.d("drag", "操作日志:" + AT + "|" + AS + "|" + TI + "|" + CO);
		ApiClient.getInstance().operationLog(AT, AS, TI, CO, new ActionLogCallback(this));
	}
}
