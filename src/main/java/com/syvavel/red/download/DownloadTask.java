/*
 * Downloads a task app's package on a background thread into app storage, then opens the system
 * installer. Percent progress is published through static fields and main-thread posts.
 * DownloadManager starts the task, and DownloadHelper can stop it through the cancelled flag,
 * which is checked before each read. On cancel or error the partial file is deleted and progress
 * returns to 0. On success progress reaches 100 and the package name is saved in AppPrefs before
 * the installer opens.
 */
package com.syvavel.red.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.syvavel.red.activity.JFWallDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务应用，下载完后打开安装界面
 */
public class DownloadTask implements Runnable {

	/**
	 * Static fields, so only one download's name and progress are tracked at a time; a second task
	 * overwrites them.
	 */
	public static String currentName = "";	// 正在下载的应用包名
	public static int progress = 0;			// 下载进度 0..100

	/**
	 * Bound to the main looper, so progress updates and the installer launch posted from the
	 * worker thread run on the UI thread.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());

	private Context context;
	private String url;
	private String pkg;
	private long packSize;
	/**
	 * volatile, so a cancel set from another thread is seen by the download loop.
	 */
	volatile boolean cancelled = false;

	DownloadTask(Context context, String url, String pkg, long packSize) {
		this.context = context.getApplicationContext();
		this.url = url;
		this.pkg = pkg;
		this.packSize = packSize;
	}

	@Override
	public void run() {
		currentName = pkg;
		setProgress(0);
		// Falls back to internal storage when external storage is unavailable.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		final File file = new File(dir, pkg + ".apk");
		try {
			HttpURLConnection conn = open(url);
			// 服务器没给长度时用任务的包大小
			long total = conn.getContentLength() > 0 ? conn.getContentLength() : packSize;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int n;
			while (!cancelled && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				if (total > 0) {
					// Capped at 99, so 100 is reported only after the stream ends without a
					// cancel. For example, 512000 of 1024000 bytes gives 50.
					setProgress((int) Math.min(99, done * 100 / total));
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			if (cancelled) {
				file.delete();
				setProgress(0);
				return;
			}
			setProgress(100);
			// AppReceiver 收到安装广播时据此认出任务应用
			AppPrefs.putString(pkg, pkg);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The application context can start this activity because installIntent adds
					// FLAG_ACTIVITY_NEW_TASK.
					context.startActivity(installIntent(file));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			setProgress(0);
		}
	}

	// 同步到任务详情页的下载进度条
	private void setProgress(final int value) {
		// Skips unchanged values, so a post happens only when the percent changes, not once per 8
		// KB buffer.
		if (value == progress) {
			return;
		}
		progress = value;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The detail page is read at run time from its static instance, so updates are
				// dropped while that page is absent.
				JFWallDetailActivity detail = JFWallDetailActivity.currentInstance;
				if (detail != null && detail.taskProgressView != null) {
					detail.taskProgressView.setCurrentCount(value);
				}
			}
		});
	}

	// 安装下载好的安装包
	static Intent installIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type, which the system installer handles.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	// 打开下载连接，非200按失败处理
	static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Allows 10 s to connect and 30 s per read; a timeout throws and ends in the caller's
		// catch.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		// getResponseCode sends the request, so connection errors also surface here as exceptions.
		if (conn.getResponseCode() != 200) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		return conn;
	}
}
