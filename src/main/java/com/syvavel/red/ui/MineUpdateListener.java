/*
 * Receives Umeng update results and hands them to MineFragment's handler. It also records, under
 * the last_version preference, whether the installed version is current.
 */
package com.syvavel.red.ui;

import android.os.Message;

import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.ToastUtil;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class MineUpdateListener implements UmengUpdateListener {
	final MineFragment mineFragment;

	MineUpdateListener(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			// The fields are copied before the message is sent, because the handler reads them
			// when it builds the dialog.
			mineFragment.updatePath = updateInfo.path;
			mineFragment.updateTargetSize = updateInfo.target_size;
			mineFragment.updateLog = updateInfo.updateLog;
			mineFragment.updateVersion = updateInfo.version;
			mineFragment.checkUpdateLayout.setEnabled(true);
			AppPrefs.putString("last_version", "false");
			Message updateMsg = new Message();
			updateMsg.what = 0;
			mineFragment.handler.sendMessage(updateMsg);
			break;
			
		case 1: // has no update
			// Only a check the user started, marked by the disabled row, gets the no-update
			// dialog. The automatic check at view creation stays silent.
			if (!mineFragment.checkUpdateLayout.isEnabled()) {
				AppPrefs.putString("last_version", "true");
				AppPrefs.getString("LetterNum");
				Message noUpdateMsg = new Message();
				noUpdateMsg.what = 1;
				mineFragment.handler.sendMessage(noUpdateMsg);
			}
			break;
			
		case 3: // time out
			mineFragment.checkUpdateLayout.setEnabled(true);
			ToastUtil.show("超时");
			break;
			
		case 4:
			ToastUtil.show("正在下载更新...");
			break;
			
		// Other statuses leave the row as it is.
		default:
			break;
		}
	}
}
