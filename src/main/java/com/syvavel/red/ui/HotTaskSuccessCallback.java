/*
 * Handles the start-task response for MarginRewardFragment. Only when both code and msg are
 * "Success" does it show the task's description and launch the app whose package getAppBaginf
 * returns. It then submits the reward with 0, marks pendingInstall as 1 so a later "ReTry"
 * response resubmits, and starts a ReloadTimerThread. Any exception in these steps is swallowed,
 * and the remaining steps are skipped.
 */
package com.syvavel.red.ui;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.syvavel.red.download.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class HotTaskSuccessCallback extends AjaxCallBack {
  HotTaskSuccessCallback(final MarginRewardFragment owner, final int position) {
    super();
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onSuccess(Object t) {
    handleResponse((String)t);
  }

  public void handleResponse(String response) {
    super.onSuccess(response);
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(response);
      String code = jsonObject.getString("code");
      String msg = jsonObject.getString("msg");
      if ("Success".equals(code) && "Success".equals(msg)) {

        ToastUtil.show(owner.tasks.get(position).getDesc());
        PackageManager packageManager = owner.getActivity().getPackageManager();
        // Any exception from here on ends the try block, skipping the reward submit and the timer.
        Intent intent = packageManager.getLaunchIntentForPackage(owner.tasks.get(position).getAppBaginf());
        owner.startActivity(intent);
        //交给服务器处理
        owner.submitReward(position, 0);
        owner.pendingInstall = 1;
        owner.reloadThread = owner.new ReloadTimerThread();
        owner.reloadThread.start();
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void onFailure(final Throwable t, final int errorNo,
                        final String strMsg) {
    super.onFailure(t, errorNo, strMsg);
  }

  final MarginRewardFragment owner;

  private final int position;
}
