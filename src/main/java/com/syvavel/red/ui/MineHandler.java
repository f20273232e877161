/*
 * Runs the UI side of an update check. Message 0 opens the update prompt with the path, size,
 * version and log stored on the fragment. Message 1 re-enables the check row and shows the
 * no-update dialog.
 */
package com.syvavel.red.ui;

import android.os.Handler;
import android.os.Message;

import com.syvavel.red.R;
import com.syvavel.red.view.PromptDialog;

class MineHandler extends Handler {
	final MineFragment mineFragment;

	MineHandler(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			PromptDialog dialog = PromptDialog.getInstance(
					mineFragment.getActivity(), R.layout.dialog_update_layout,
					R.style.AnimationDialog);
			dialog.setupUpdate(mineFragment.updatePath,
					mineFragment.updateTargetSize,
					mineFragment.updateVersion,
					mineFragment.updateLog);
			dialog.show();
			break;

		case 1:
			mineFragment.checkUpdateLayout.setEnabled(true);
			mineFragment.showNoUpdateDialog();
			break;

		default:
			break;
		}
	}
}
