/*
 * Handles the server reply for one page of exchange records: it unwraps a ResultEntity, parses its
 * content as a list of ExchangeRecordBean, and writes the result into the owning
 * ExchangeRecActivity's records list, adapter, refresh spinner and footer. The activity's page
 * field decides whether the new rows replace or extend the list. pullRefresh marks requests
 * started by the pull-to-refresh gesture, and their spinner is stopped on success, on a parse
 * error and on a network failure alike.
 */
package com.syvavel.red.activity;

import android.view.View;

import com.syvavel.red.bean.ExchangeRecordBean;
import com.syvavel.red.bean.ResultEntity;
import com.syvavel.red.download.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class ExchangeRecCallBack extends AjaxCallBack {
	final ExchangeRecActivity activity;
	private final boolean pullRefresh;
    ExchangeRecCallBack(final ExchangeRecActivity activity, final boolean pullRefresh)
    {
        this.activity = activity;
        this.pullRefresh = pullRefresh;
    }
	@Override
	public void onSuccess(Object t) {
		handleSuccess((String)t);
	}
	public void handleSuccess(String t) {
		super.onSuccess(t);
		Gson gson = new Gson();
		
		try {
			ResultEntity result = gson.fromJson(t, ResultEntity.class);
	        // The content field is itself a JSON string, so it is parsed a second time; a null
	        // list is turned into an exception so it takes the empty-view path below.
	        List<ExchangeRecordBean> records = gson.fromJson(result.getContent(), new ExchangeRecTypeToken(this).getType());
	        if (records == null)
	        	throw new JsonParseException("no Content");
	        
	        // Page 1 replaces the list, so a refresh drops stale rows; any later page is appended.
	        if(activity.page == 1)
	        {
	        	activity.records.clear();
	        	activity.records.addAll(records);      
	        }
	        else
	        	activity.records.addAll(records);
	        activity.adapter.notifyDataSetChanged();
	        
	        if(pullRefresh)
	        {
	        	activity.refreshLayout.setRefreshing(false);
	        }
	        
	        // fewer than one full page: hide the "load more" footer
	        if(records.size() < 10)
			{
				activity.footerView.setVisibility(View.INVISIBLE);
			}
			else
			{
				activity.footerView.setVisibility(View.VISIBLE);
				activity.footLoadingText.setVisibility(View.VISIBLE);
				activity.footLoadingLayout.setVisibility(View.GONE);
			}
			activity.showList();
		} catch (Exception e) {
			// Any failed parse step shows the empty view and hides the footer, even when earlier
			// pages are already in the list.
			if(activity.records == null)
				activity.records = new ArrayList<ExchangeRecordBean>();
			activity.footerView.setVisibility(View.INVISIBLE);
			activity.showEmpty();
			e.printStackTrace();
			if(pullRefresh)
	        {
	        	activity.refreshLayout.setRefreshing(false);
	        }
		}
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showShort("网络异常，请检查网络是否链接！");
		// A failed scroll load gives its page back and lets the next scroll try it again.
		if(!pullRefresh && activity.page > 1)
		{
			activity.page--;
			activity.loading = false;
			activity.footLoadingText.setVisibility(View.VISIBLE);
			activity.footLoadingLayout.setVisibility(View.GONE);
		}
		if(pullRefresh)
        {
        	activity.refreshLayout.setRefreshing(false);
        }
	}
}
