/*
 * Starts task downloads. submitSizedDownload hands off to AppDownloader, which records the new
 * DownloadTask in DownloadHelper.current and runs it on a new thread.
 */
package com.syvavel.red.download;

import android.content.Context;

public class DownloadManager {

	public static DownloadManager defaultInstance = new DownloadManager();

	public void submitSizedDownload(Context context, String url, String name, String pkg,
			long packSize) {
		AppDownloader.download(context, url, name, pkg, packSize);
	}

	public static class AppDownloader {

		public static void download(Context context, String url, String name, String pkg,
				long packSize) {
			DownloadTask task = new DownloadTask(context, url, pkg, packSize);
			// Set before the thread starts, so cancelDownload can reach the task at once. A newer
			// download replaces the reference.
			DownloadHelper.current = task;
			new Thread(task).start();
		}
	}
}
