/*
 * Checks connectivity through FRDPost and downloads an update package with downloadApk. That
 * method runs on its own thread and posts each UI change through runOnUiThread. Progress appears
 * as percent text and a bar on the given dialog. On success the dialog closes and the installer
 * opens. On any error a retry dialog, built with the same url and versionCode, replaces it.
 */
package com.syvavel.red.download;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.free.delivery.tool.FRDPost;
import com.syvavel.red.R;
import com.syvavel.red.view.PromptDialog;
import com.syvavel.red.view.SpringProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class NetworkUtils {

	public static NetworkUtils instance = new NetworkUtils();

	public static boolean isNetworkAvailable(Context context) {
		return FRDPost.isNetworkConnected(context);
	}

	/**
	 * 下载新版本安装包，进度显示在对话框上，完成后打开安装界面，失败时换成重试对话框
	 */
	public void downloadApk(final FragmentActivity activity, final String appName, final String url,
			final TextView percent, final SpringProgressView bar, final int versionCode,
			final PromptDialog dialog) {
		new Thread() {
			@Override
			public void run() {
				// getExternalFilesDir can return null when storage is unavailable, hence the
				// internal fallback.
				File dir = activity.getExternalFilesDir(null);
				if (dir == null) {
					dir = activity.getFilesDir();
				}
				final File file = new File(dir, appName + ".apk");
				try {
					HttpURLConnection conn = DownloadTask.open(url);
					// The length is -1 when the server sends none, which keeps the percent below
					// at 0.
					long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					long done = 0;
					int last = -1;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						// Integer percent of bytes so far: 3000000 of 6000000 gives 50.
						final int progress = total > 0 ? (int) (done * 100 / total) : 0;
						// last prevents repeat posts, so a UI update is queued only when the
						// percent changes.
						if (progress != last) {
							last = progress;
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									percent.setText(progress + "%");
									bar.setCurrentCount(progress);
								}
							});
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							// The installer opens only after the streams are closed, so it sees
							// the complete file.
							activity.startActivity(DownloadTask.installIntent(file));
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The progress dialog closes first, so the retry dialog does not stack
							// on top of it.
							dialog.dismiss();
							PromptDialog.getInstance(activity, R.layout.dialog_update_fail,
									R.style.dialog_untran).setupRetry(url, versionCode).show();
						}
					});
				}
			}
		}.start();
	}
}
