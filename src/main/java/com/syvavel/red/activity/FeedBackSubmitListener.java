/*
 * Checks the feedback text on click and hands it to FeedBackActivity.submitFeedback, keeping the
 * submit button disabled while the request runs.
 */
package com.syvavel.red.activity;

import android.text.TextUtils;
import android.view.View;

import com.syvavel.red.download.ToastUtil;

class FeedBackSubmitListener implements View.OnClickListener {
	final FeedBackActivity activity;
    FeedBackSubmitListener(final FeedBackActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.submitButton.setEnabled(false);
		String content = activity.feedbackEdit.getText().toString();
		// Fewer than 10 characters is rejected, so exactly 10 passes; the button is re-enabled
		// here because no request will do it.
		if(TextUtils.isEmpty(content) || content.length() < 10)
		{
			ToastUtil.showShort("反馈内容必须超过10个字哦~");
			activity.submitButton.setEnabled(true);
			return;
		}
		activity.submitFeedback(content);
	}
}
