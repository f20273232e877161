/*
 * Cancels the running download by flagging current, which DownloadTask.run checks between reads.
 */
package com.syvavel.red.download;

public class DownloadHelper {

	static DownloadTask current;	// 正在进行的下载

	public static void cancelDownload() {
		if (current != null) {
			current.cancelled = true;
		}
	}
}
