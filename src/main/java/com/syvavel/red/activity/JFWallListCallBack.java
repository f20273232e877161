/*
 * Loads the list of offer walls for JFWallActivity: the reply is unwrapped from ResultEntity, its
 * content is parsed as RecommendBean items, and the adapter is refreshed.
 */
package com.syvavel.red.activity;

import com.syvavel.red.bean.RecommendBean;
import com.syvavel.red.bean.ResultEntity;
import com.syvavel.red.download.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class JFWallListCallBack extends AjaxCallBack {
	final JFWallActivity activity;
    JFWallListCallBack(final JFWallActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onSuccess(Object t) {
		handleSuccess((String)t);
	}
	public void handleSuccess(String t) {
		super.onSuccess(t);
		Gson gson = new Gson();
		try {
	        // The content string is JSON inside JSON, hence the two fromJson calls; the second
	        // needs RecommendTypeToken to keep the list element type.
	        List<RecommendBean> result = gson.fromJson(gson.fromJson(t, ResultEntity.class).getContent(), new RecommendTypeToken(this).getType());
	        if (result == null)
	        	throw new JsonParseException("no Content");
	        // The old list is cleared only after a parse succeeds, so a bad reply leaves the
	        // current rows on screen.
	        activity.recommendList.clear();
			activity.recommendList.addAll(result);
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showShort("网络异常,请重新链接！");
	}
}
