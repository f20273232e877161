// Stand-in for the afinal HTTP library: form POSTs on a background thread, results on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class FinalHttp {
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int timeout = 30000;
	private String charset = "utf-8";
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void addHeader(String header, String value) {
		headers.put(header, value);
	}

	public void configCharset(String charset) {
		this.charset = charset;
	}

	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		final Map<String, String> requestHeaders = new LinkedHashMap<String, String>(headers);
		final String body = params == null ? "" : params.getParamString();
		if (callBack != null) {
			callBack.onStart();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				String text;
				Throwable error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					byte[] out = body.getBytes("UTF-8");
					OutputStream os = conn.getOutputStream();
					os.write(out);
					os.close();
					code = conn.getResponseCode();
					InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
					text = in == null ? "" : read(in, charset);
					conn.disconnect();
				} catch (Throwable t) {
					error = t;
					text = String.valueOf(t.getMessage());
				}
				deliver(callBack, code, text, error);
			}
		}).start();
	}

	private void deliver(final AjaxCallBack<String> callBack, final int code, final String text, final Throwable error) {
		if (callBack == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only status 200 reaches onSuccess in this stub, so a 201 or 204 goes to
				// onFailure, unlike afinal, which treats any status below 300 as success.
				if (error == null && code == 200) {
					callBack.onSuccess(text);
				} else {
					callBack.onFailure(error != null ? error : new RuntimeException("HTTP " + code), code, text);
				}
			}
		});
	}

	private static String read(InputStream in, String charset) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		in.close();
		return new String(bos.toByteArray(), charset);
	}
}
