/*
 * Parses one page of tasks and merges it into the fragment's list. Gson reads a ResultEntity and
 * then decodes its content string as a list of HotTaskBean. Page 1 replaces the list and may
 * attach the footer; later pages append. The footer is hidden when the page is short and otherwise
 * reset to its load-more state. Parse failures and network failures share one error path: a
 * failure footer while paging, a toast on page 1, and the refresh spinner stopped.
 */
package com.syvavel.red.ui;

import android.view.View;

import com.syvavel.red.bean.HotTaskBean;
import com.syvavel.red.bean.ResultEntity;
import com.syvavel.red.download.ToastUtil;
import com.syvavel.red.view.WaitingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class HotTaskRequestCallBack extends AjaxCallBack {

	final HotTaskFragment owner;
	private final boolean refresh;
	
	HotTaskRequestCallBack(HotTaskFragment hotTaskFragment, boolean isRefresh) {
		owner = hotTaskFragment;
		refresh = isRefresh;
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	public void handleResponse(String response) {
		super.onSuccess(response);

		try {
			// The list is shown on any reply, error or not, because the fragment kept it hidden
			// until the first response.
			owner.refreshLayout.setVisibility(View.VISIBLE);
			try {
				WaitingDialog.dismiss();
			} catch (Exception e) {

			}
			Gson gson = new Gson();
			ResultEntity result = gson.fromJson(response, ResultEntity.class);
			List<HotTaskBean> pageTasks = gson.fromJson(
					result.getContent(), new HotTaskListToken(this).getType());
			// A null list is turned into an exception so it takes the same error path as malformed
			// JSON.
			if (pageTasks == null)
				throw new JsonParseException("no Content");

			if (owner.page == 1) {
				owner.tasks.clear();
				owner.tasks.addAll(pageTasks);
				// 页脚只添加一次
				if (owner.tasks.size() == 10
						&& owner.listView.getFooterViewsCount() == 0) {
					owner.listView.addFooterView(owner.footerView);
				}
			} else {
				owner.tasks.addAll(pageTasks);
			}

			owner.adapter.notifyDataSetChanged();

			if (refresh) {
				owner.refreshLayout.setRefreshing(false);
			}
			// With pageSize 10, a page of 7 hides the footer; a page of 10 shows the load-more
			// layout again.
			if (pageTasks.size() < owner.pageSize) {
				owner.footerView.setVisibility(View.GONE);
			} else {
				owner.footerView.setVisibility(View.VISIBLE);
				owner.loadMoreLayout.setVisibility(View.VISIBLE);
				owner.loadingLayout.setVisibility(View.GONE);
				owner.loadFailLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// The failure footer appears only when loading is set, which the scroll listener does;
			// the load-more button does not set it.
			if (owner.page > 1 && owner.loading) {
				owner.loadFailLayout.setVisibility(View.VISIBLE);
				owner.loadingLayout.setVisibility(View.GONE);
				owner.loadMoreLayout.setVisibility(View.GONE);
				owner.loadFailLayout.setOnClickListener(new LoadMoreClickListener(this));
			}
			if (owner.page == 1) {
				ToastUtil.show("网络加载异常！");
			}
			if (refresh) {
				owner.refreshLayout.setRefreshing(false);
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (owner.page > 1 && owner.loading){
			owner.loadFailLayout.setVisibility(View.VISIBLE);
			owner.loadingLayout.setVisibility(View.GONE);
			owner.loadMoreLayout.setVisibility(View.GONE);
			owner.loadFailLayout.setOnClickListener(new RetryClickListener(this));
		}
			
		if (owner.page == 1) {
			ToastUtil.show("网络加载异常！");
		}
		if (refresh) {
			owner.refreshLayout.setRefreshing(false);
		}
	}
}
