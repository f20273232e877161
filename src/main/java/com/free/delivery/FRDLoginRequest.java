/*
 * Posts a form to the login server on a background thread and hands the raw reply back. request
 * reads the Wi-Fi SSID, then starts a PostTask with the URL and the key/value arguments. doRequest
 * appends the time to the URL and adds the caller's pairs plus fixed fields, a hash signature, and
 * network and device details. It posts them with 10 second timeouts. onPostExecute runs on the
 * main thread and passes the body, or null on any failure, to the ResponseCallback.
 */
package com.free.delivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.free.delivery.tool.BCConvert;
import com.free.delivery.tool.FRDChannel;
import com.free.delivery.tool.FRDPost;
import com.free.delivery.tool.ULog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class FRDLoginRequest {
	/**
	 * Set in request before the task starts, then read from the worker thread for the channel
	 * lookup and the toasts.
	 */
	private Context context;
	private String ssid;

	public void request(Context context, ResponseCallback callback,
			String... args) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// getConnectionInfo gives the current Wi-Fi details; the SSID is converted by
		// BCConvert.bj2qj and kept for the ssid form field.
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		this.ssid = BCConvert.bj2qj(wifiInfo.getSSID());
		this.context = context;
		PostTask task = new PostTask(callback);
		// execute runs doInBackground on a worker thread and then onPostExecute on the main
		// thread.
		task.execute(args);
	}

	private class PostTask extends AsyncTask<String, Void, byte[]> {
		private ResponseCallback callback;

		public PostTask(ResponseCallback callback) {
			this.callback = callback;
		}

		// params[0] is the URL, the rest are key/value pairs
		@SuppressLint("DefaultLocale")
		protected byte[] doRequest(String... params) {
			String postUrl = params[0];
			// The same timestamp goes into the URL as ptime, into the stime field and into the
			// signature, so all three agree.
			String time = FRDChannel.getSystemDatatimeYY();
			postUrl += "?ptime=" + time;

			HttpPost httpPost = new HttpPost(postUrl);

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// i advances by two on each pass. For the arguments URL, appID, id, appKey, key the
			// pairs taken are indexes (1,2) and (3,4), so the arguments after the URL must come in
			// whole pairs.
			for (int i = 1; i < params.length; i++, i++) {
				pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
			}
			pairs.add(new BasicNameValuePair(FRDConstans.timeKey, time));
			// encryptstr is the lowercase MD5 of the customer id, the time and the salt joined by
			// hyphens.
			pairs.add(new BasicNameValuePair(FRDConstans.encryptKey, FRDChannel.md5(
					FRDPost.customerId + "-" + time + "-"
							+ FRDConstans.secretSalt).toLowerCase()
					.toString()));

			pairs.add(new BasicNameValuePair(FRDConstans.typeParam,
					FRDConstans.serviceName));
			pairs.add(new BasicNameValuePair(FRDConstans.methodParam,
					FRDConstans.loginUrlMethod));

			pairs.add(new BasicNameValuePair(FRDConstans.ssidKey, ssid));
			pairs.add(new BasicNameValuePair(FRDConstans.phoneModelKey,
					android.os.Build.MODEL));
			pairs.add(new BasicNameValuePair(FRDConstans.versionCodeKey,
					FRDConstans.appVersion));
			pairs.add(new BasicNameValuePair(FRDConstans.channelKey,
					FRDChannel.getChannel(context)));

			pairs.add(new BasicNameValuePair(FRDConstans.userIdKey,
					FRDPost.customerId));

			HttpClient httpClient = new DefaultHttpClient();
			// Connecting and waiting for data each give up after 10000 ms, and the resulting
			// exception falls into the catch below.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
					10000);
			httpClient.getParams()
					.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (ULog.IS_DEBUG)
					ULog.d(FRDConstans.appVersion);
				int code = httpResponse.getStatusLine().getStatusCode();
				// Any status other than 200 shows the timeout toast and returns null, the same
				// result as an exception.
				if (code == 200) {
					return EntityUtils.toByteArray(httpResponse.getEntity());
				} else {
					showTimeoutToast();
					return null;
				}
			} catch (Exception e) {
				showTimeoutToast();
				if (ULog.IS_DEBUG)
					e.printStackTrace();
				return null;
			}
		}

		// Toasts must be shown from the main thread
		private void showTimeoutToast() {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context,
							ErrorMessages.networkTimeoutError,
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		protected byte[] doInBackground(String... params) {
			return doRequest(params);
		}

		@Override
		protected void onPostExecute(byte[] result) {
			notifyResult(result);
		}

		/**
		 * Passes null as well as real bodies, so callbacks must check for null.
		 */
		protected void notifyResult(byte[] result) {
			super.onPostExecute(result);
			callback.onResponse(result);
		}

	}

	/**
	 * Called on the main thread with the response body, or with null when the request failed.
	 */
	public interface ResponseCallback {
		void onResponse(byte[] result);
	}
}
