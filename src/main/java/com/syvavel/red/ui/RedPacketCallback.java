/*
 * Handles the share reward response. On a Success code it saves the share time, replaces any
 * running countdown with a new one and shows the six-hour wait. Any other code, or any error,
 * shows a failure toast.
 */
package com.syvavel.red.ui;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.ToastUtil;

import java.util.concurrent.TimeUnit;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class RedPacketCallback extends AjaxCallBack {
	final HomeFragment redPacketFragment;

	RedPacketCallback(HomeFragment redPacketFragment) {
		this.redPacketFragment = redPacketFragment;
	}

	@Override
	public void onSuccess(Object response) {
		handleShareResponse((String) response);
	}

	public void handleShareResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if ("Success".equals(json.getString("code"))) {
				Toast.makeText(redPacketFragment.getActivity(), "分享成功,系统奖励1元", Toast.LENGTH_SHORT).show();
				// The start time is also stored in the ShareOnly preference. RedPacketHandler
				// measures the remaining wait from shareStart.
				redPacketFragment.shareStart = System.currentTimeMillis();
				AppPrefs.putLong("ShareOnly", redPacketFragment.shareStart);
				if (redPacketFragment.countdownTask != null) {
					redPacketFragment.countdownTask = null;
				}
				if (redPacketFragment.countdownFuture != null) {
					// cancel(false) stops future runs without interrupting one in progress, so
					// only the new task below keeps ticking.
					redPacketFragment.countdownFuture.cancel(false);
				}
				redPacketFragment.shareOnlyLayout.setVisibility(View.VISIBLE);
				redPacketFragment.shareOnlyText.setText("分享红包");
				redPacketFragment.shareOnlyText.setVisibility(View.GONE);
				redPacketFragment.shareOnlyTimeText.setText(Html.fromHtml("还有<font color='#ff0e0e'>6</font>时"));
				// A zero target time makes the handler count down locally from shareStart. The new
				// task runs at once and then every 60 s.
				redPacketFragment.shareTargetTime = 0;
				redPacketFragment.countdownTask = redPacketFragment.new CountdownTask(redPacketFragment.shareTargetTime);
				redPacketFragment.countdownFuture = redPacketFragment.scheduler.scheduleAtFixedRate(redPacketFragment.countdownTask, 0, 60, TimeUnit.SECONDS);
			} else {
				ToastUtil.show("分享失败！请重新分享");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show("分享失败！请重新分享");
		}
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		ToastUtil.show("网络异常，请检查网络链接！");
	}
}
