/*
 * Handles a task-status response for MarginRewardFragment. On every success it first clears the
 * owner's reload thread reference and active flag. It then parses code and msg: Success/Success in
 * mode 1 shows a done toast. A "ReTry" msg either resubmits the reward and starts a fresh
 * ReloadTimerThread, when pendingInstall is 1, or shows a keep-playing toast. Parse errors are
 * swallowed, and failures only reach the superclass.
 */
package com.syvavel.red.ui;

import com.syvavel.red.download.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class HotTaskRetryCallback extends AjaxCallBack {
  HotTaskRetryCallback(final MarginRewardFragment owner, final int mode, final int position) {
    super();
    this.owner = owner;
    this.mode = mode;
    this.position = position;
  }

  @Override
  public void onSuccess(Object t) {
    // Casts the body to String; any other type throws ClassCastException here.
    handleResponse((String)t);
  }

  public void handleResponse(String response) {
    super.onSuccess(response);
    try{
    // Runs before parsing, so the flags reset on every response, even an unparsable one.
    if(owner.reloadThread != null){
    	owner.reloadThread = null;
    	owner.active = false;
    }
    }catch(Exception e){

    }
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(response);
      String code = jsonObject.getString("code");
      String msg = jsonObject.getString("msg");
      // The done toast is only for mode 1; other modes fall through to the ReTry check.
      if ("Success".equals(code) && "Success".equals(msg) && mode == 1) {
    	  ToastUtil.showSuccess("任务已完成，请返回查看奖励");
    	  return;
      }
      //如果已点击安装，并且任务未完成
      if("ReTry".equals(msg)){
    	  // HotTaskSuccessCallback sets pendingInstall to 1 after launching the task's app.
    	  if(owner.pendingInstall == 1){
    		  //提交信息服务器尝试下
    		  owner.submitReward(position,0);
    		  try{
    			  if(owner.reloadThread != null){
    			    	owner.reloadThread = null;
    			    	}
    			    owner.reloadThread = owner.new ReloadTimerThread();
    			    owner.active = true;
    			    owner.reloadThread.start();
    			    
    			     }catch(Exception e){
    			 
    			    }
        }else{
        	ToastUtil.show("任务还未完成哦，请再玩一会哦~");
        }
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

  private final int mode;
  
  private final int position;
}
