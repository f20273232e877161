/*
 * Shows a paged, pull-to-refresh list of app tasks and lets the user download or open each task's
 * app and claim a reward. loadTasks requests a page using the shared page and pageSize fields, and
 * TaskListCallback fills tasks and updates the footer; the scroll, click and refresh listeners
 * change page and loadingMore between requests. Tapping a usable, installed task sets
 * pendingInstall, and the next onResume then submits the reward for the task at the static
 * selectedIndex if that task is still usable.
 */
package com.syvavel.red.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.bean.HotTaskBean;
import com.syvavel.red.download.AppLauncher;
import com.syvavel.red.download.DownloadManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MarginRewardFragment extends Fragment {
    private View rootView;
    /**
     * Static reference set in onCreateView to the fragment that most recently created its view.
     */
    public static MarginRewardFragment instance = null;
    TextView noTaskView;
    ListView listView;
    SwipeRefreshLayout refreshLayout;
    TaskListAdapter adapter;
    View footerView;
    List<HotTaskBean> tasks;
    /**
     * Page number sent with the next request; it starts at 1, RefreshListener resets it and
     * LoadMoreScrollListener advances it.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Set when a scroll starts a next-page load and cleared when the adapter binds the last row,
     * so one arrival at the bottom yields one request.
     */
    boolean loadingMore = false;
    private String pageName = "FraMarginReward";
    /**
     * Set to 1 after a usable, installed task was started, telling onResume to submit its reward
     * once; otherwise 0.
     */
    int pendingInstall = 0;
    LinearLayout loadingLayout;
    LinearLayout loadMoreLayout;
    LinearLayout loadFailLayout;
    public static int selectedIndex = 0;
    /**
     * Read by ReloadTimerThread after its sleep; true from onCreateView until onDestroy clears it
     * while reloadThread is set.
     */
    boolean active = false;
    public static boolean firstLoadDone = false;
    ReloadTimerThread reloadThread;
    /**
     * Created with the fragment so ReloadTimerThread can hand work to this handler's thread
     * instead of calling submitReward from its own.
     */
    private Handler handler = new ReloadHandler(this);

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.fra_margin_reward, null);
        instance = this;
        initViews();
        this.active = true;
        return this.rootView;
    }

    private void initViews() {
        this.noTaskView = (TextView) this.rootView.findViewById(R.id.no_task_tv);
        this.listView = (ListView) this.rootView.findViewById(R.id.margin_reward_list);
        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.margin_reward_refreshlayout);
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.listView.setOnScrollListener(new LoadMoreScrollListener(this));
        this.refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        // The footer is inflated here but attached to the list only by TaskListCallback, when a
        // first page comes back full.
        this.footerView = View.inflate(getActivity(), R.layout.jf_footview, null);
        this.loadingLayout = (LinearLayout) this.footerView.findViewById(R.id.fv_loading_ll);
        this.loadMoreLayout = (LinearLayout) this.footerView.findViewById(R.id.fv_load_moretask_ll);
        this.loadFailLayout = (LinearLayout) this.footerView.findViewById(R.id.fv_load_defeat_ll);
        this.footerView.setVisibility(View.VISIBLE);
        this.listView.setOnItemClickListener(new TaskItemClickListener(this));
        // tasks must exist before setAdapter, because the adapter reads its size through getCount.
        this.tasks = new ArrayList();
        this.adapter = new TaskListAdapter();
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Pairs with onPageStart in onResume so the analytics agent times this page under pageName.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.pageName);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.pageName);
        // Requests the current page again each time the fragment resumes, using whatever value
        // page holds.
        loadTasks(false);
        if (this.pendingInstall == 1) {
            try {
                if (this.reloadThread != null) {
                    this.reloadThread = null;
                }
            } catch (Exception e) {
            }
            // Submits only if the selected task is still marked usable (0), and clears the flag
            // first so a later resume does not submit it again.
            if (this.tasks.get(selectedIndex).getIsUsable() == 0) {
                this.pendingInstall = 0;
                submitReward(selectedIndex, 1);
            }
        }
    }

    boolean isInstalled(String packageName) {
        return AppLauncher.isAppInstalled(getActivity(), packageName, AppLauncher.getInstalledPackages(getActivity()));
    }

    void loadTasks(boolean refresh) {
        // Both paging values are sent as decimal strings, e.g. page 2 and pageSize 10 become "2"
        // and "10"; the refresh flag travels to TaskListCallback.
        ApiClient.getInstance().getAppTask(new StringBuilder(String.valueOf(this.page)).toString(), new StringBuilder(String.valueOf(this.pageSize)).toString(), "1", "1", new TaskListCallback(this, refresh));
    }

    final void openTaskUrl(int index) {
        // Hands the task's URL, name, getAppBaginf value and package size to the shared
        // DownloadManager instance.
        DownloadManager.defaultInstance.submitSizedDownload(getActivity(),this.tasks.get(index).getAppUrl(),this.tasks.get(index).getName(),this.tasks.get(index).getAppBaginf(),this.tasks.get(index).getPackSize());
    }

    final void openTaskApp(int index) {
        AppLauncher.launchApp(this.tasks.get(index).getAppBaginf(), getActivity());
    }

    public void startTask(int index) {
        ApiClient.getInstance().doneTask(new StringBuilder(String.valueOf(this.tasks.get(index).getId())).toString(), "0", new HotTaskSuccessCallback(this, index));
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            if (this.reloadThread != null) {
                // Clearing active stops a sleeping ReloadTimerThread from posting to the handler
                // after it wakes.
                this.active = false;
                this.reloadThread = null;
            }
        } catch (Exception e) {
        }
    }

    public void submitReward(int index, int value) {
        // Sends the task id and value as strings to isDoneTask; both onResume and ReloadHandler
        // pass value 1.
        ApiClient.getInstance().isDoneTask(new StringBuilder(String.valueOf(this.tasks.get(index).getId())).toString(), "0", new StringBuilder(String.valueOf(value)).toString(), new HotTaskRetryCallback(this, value, index));
    }

    /**
     * True when value has no positive fractional part: 3.0 gives 3 - 3 = 0 and returns true, while
     * 2.5 gives 0.5 and returns false.
     */
    public static boolean isWholeNumber(double value) {
        return !(value - (int) value > 0.0d);
    }

    // Waits four minutes, then asks the handler to submit the reward if the fragment is still active.
    public class ReloadTimerThread extends Thread {
        public void run() {
            super.run();
            try {
                sleep(240000);
                if (MarginRewardFragment.this.active) {
                    MarginRewardFragment.this.handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds tasks to rows, reusing each row's TaskViewHolder through the view tag so findViewById
     * runs only when a row is first inflated.
     */
    class TaskListAdapter extends BaseAdapter {

        class TaskViewHolder {
            ImageView icon;
            TextView rewardText;
            TextView statusText;
            TextView taskDesc;
            TextView taskName;

            TaskViewHolder() {
            }
        }

        TaskListAdapter() {
        }

        public int getCount() {
            return MarginRewardFragment.this.tasks.size();
        }

        public Object getItem(int position) {
            return MarginRewardFragment.this.tasks.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TaskViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(MarginRewardFragment.this.getActivity(), R.layout.fra_margin_reward_item, null);
                viewHolder = new TaskViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.mar_rew_item_iv);
                viewHolder.taskName = (TextView) convertView.findViewById(R.id.mar_rew_task_name);
                viewHolder.taskDesc = (TextView) convertView.findViewById(R.id.mar_rew_task_desc);
                viewHolder.rewardText = (TextView) convertView.findViewById(R.id.mar_rew_task_reward);
                viewHolder.statusText = (TextView) convertView.findViewById(R.id.mar_rew_task_isusable);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TaskViewHolder) convertView.getTag();
            }
            // Binding the last row ends a load-more cycle and re-enables LoadMoreScrollListener.
            if (position == MarginRewardFragment.this.tasks.size() - 1) {
                MarginRewardFragment.this.loadingMore = false;
            }
            // Any exception while filling the row is swallowed, and the row is returned filled as
            // far as binding got.
            try {
                Picasso.with(MarginRewardFragment.this.getActivity()).load(MarginRewardFragment.this.tasks.get(position).getImg()).tag(MarginRewardFragment.this.getActivity()).into(viewHolder.icon);
                viewHolder.taskName.setText(MarginRewardFragment.this.tasks.get(position).getName());
                viewHolder.taskDesc.setText("描述：" + MarginRewardFragment.this.tasks.get(position).getDesc());
                // Whole rewards drop the decimal, so 5.0 shows as "5毛" and 2.5 as "2.5毛".
                if (MarginRewardFragment.isWholeNumber(MarginRewardFragment.this.tasks.get(position).getMoney())) {
                    viewHolder.rewardText.setText(new StringBuilder(String.valueOf((int) MarginRewardFragment.this.tasks.get(position).getMoney())).append("毛").toString());
                } else {
                    viewHolder.rewardText.setText(new StringBuilder(String.valueOf(MarginRewardFragment.this.tasks.get(position).getMoney())).append("毛").toString());
                }
                // A getIsUsable value of 0 marks a task the user can do and gets the white,
                // highlighted style; any other value gets grey text.
                if (MarginRewardFragment.this.tasks.get(position).getIsUsable() == 0) {
                    viewHolder.statusText.setText("可 进 行");
                    viewHolder.statusText.setTextColor(MarginRewardFragment.this.getResources().getColor(R.color.white));
                    viewHolder.statusText.setBackgroundResource(R.drawable.task_isusable_bac);
                } else {
                    viewHolder.statusText.setText("不 可 进 行");
                    viewHolder.statusText.setTextColor(Color.rgb(133, 133, 133));
                    viewHolder.statusText.setBackgroundResource(R.drawable.task_isusable_bac1);
                }
            } catch (Exception e) {
            }
            return convertView;
        }
    }
}
