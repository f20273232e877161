/*
 * Handles the response to a task-list request: the JSON body is read as a ResultEntity whose
 * content is parsed into HotTaskBean objects, which replace the fragment's tasks on page 1 or are
 * appended on later pages. It then either hides the footer or shows its load-more prompt, and
 * stops the refresh spinner when the request came from a swipe. Parse errors and network failures
 * instead show the footer's failure state on later pages, and on page 1 either the empty view or a
 * toast.
 */
package com.syvavel.red.ui;

import android.view.View;

import com.syvavel.red.bean.HotTaskBean;
import com.syvavel.red.bean.ResultEntity;
import com.syvavel.red.download.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class TaskListCallback extends AjaxCallBack {
    final MarginRewardFragment host;
    /**
     * True only for requests from RefreshListener; every outcome stops the spinner when it is set.
     */
    private final boolean refreshing;

    TaskListCallback(MarginRewardFragment marginRewardFragment, boolean refreshing) {
        this.host = marginRewardFragment;
        this.refreshing = refreshing;
    }

    public void onSuccess(Object response) {
        parseResponse((String) response);
    }

    public void parseResponse(String response) {
        super.onSuccess(response);
        try {
            Gson gson = new Gson();
            List<HotTaskBean> newTasks = gson.fromJson(gson.fromJson(response, ResultEntity.class).getContent(), new TaskListToken(this).getType());
            // A missing content list is routed to the catch block, so it is shown like any
            // malformed response.
            if (newTasks == null)
                throw new JsonParseException("no Content");
            if (this.host.page == 1) {
                this.host.tasks.clear();
                this.host.tasks.addAll(newTasks);
                // The footer is added once, and only when the first page comes back with exactly
                // 10 tasks; with, say, 6 tasks no footer is attached.
                if (this.host.tasks.size() == 10 && this.host.listView.getFooterViewsCount() == 0) {
                    this.host.listView.addFooterView(this.host.footerView);
                }
            } else {
                this.host.tasks.addAll(newTasks);
            }
            this.host.adapter.notifyDataSetChanged();
            if (this.refreshing) {
                this.host.refreshLayout.setRefreshing(false);
            }
            // A short page means there is nothing more to fetch: 7 tasks against a page size of 10
            // hides the footer, while 10 shows the load-more prompt.
            if (newTasks.size() < this.host.pageSize) {
                this.host.footerView.setVisibility(View.GONE);
            } else {
                this.host.footerView.setVisibility(View.VISIBLE);
                this.host.loadMoreLayout.setVisibility(View.VISIBLE);
                this.host.loadingLayout.setVisibility(View.GONE);
                this.host.loadFailLayout.setVisibility(View.GONE);
            }
            this.host.noTaskView.setVisibility(View.GONE);
            this.host.refreshLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if (this.host.page > 1 && this.host.loadingMore) {
                this.host.loadFailLayout.setVisibility(View.VISIBLE);
                this.host.loadingLayout.setVisibility(View.GONE);
                this.host.loadMoreLayout.setVisibility(View.GONE);
            }
            if (this.host.page == 1) {
                this.host.noTaskView.setVisibility(View.VISIBLE);
                this.host.refreshLayout.setVisibility(View.GONE);
            }
            if (this.refreshing) {
                this.host.refreshLayout.setRefreshing(false);
            }
        }
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        if (this.host.page > 1 && this.host.loadingMore) {
            this.host.loadFailLayout.setVisibility(View.VISIBLE);
            this.host.loadingLayout.setVisibility(View.GONE);
            this.host.loadMoreLayout.setVisibility(View.GONE);
        }
        if (this.host.page == 1) {
            ToastUtil.show("网络加载异常！");
        }
        if (this.refreshing) {
            this.host.refreshLayout.setRefreshing(false);
        }
    }
}
