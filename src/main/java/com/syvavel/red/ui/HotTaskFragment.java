/*
 * Shows a paged list of tasks with pull-to-refresh and a footer that loads more. The fragment owns
 * the shared state (page, pageSize, loading, tasks and the three footer layouts), which its
 * listeners change before calling loadTasks. HotTaskRequestCallBack then merges each reply into
 * tasks and sets which footer layout is visible. The list stays hidden behind a waiting dialog
 * until the first reply arrives, and each onResume requests the current page again.
 */
package com.syvavel.red.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.bean.HotTaskBean;
import com.syvavel.red.download.DensityUtil;
import com.syvavel.red.view.WaitingDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HotTaskFragment extends Fragment{

	private View rootView;
	
	SwipeRefreshLayout refreshLayout;
	ListView listView;
	
	View footerView;
	LinearLayout loadingLayout, loadMoreLayout,
			loadFailLayout;
	List<HotTaskBean> tasks;
	HotTaskAdapter adapter;

	/**
	 * Page numbers start at 1; the refresh listener resets the page to 1, and the scroll and
	 * load-more listeners increment it before each request.
	 */
	int page = 1;
	/**
	 * A reply with fewer items than this hides the footer, ending further paging.
	 */
	int pageSize = 10;
	/**
	 * The scroll listener sets this to true to block duplicate page requests; getView clears it
	 * once the last row is bound.
	 */
	boolean loading = false;

	private String pageName = "FraHotTask";
	/**
	 * This pixel height is used for the footer and, in getView, for every list row.
	 */
	private int footerHeight = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fra_hot_task, null);
		initViews();
		return rootView;
	}

	private void initViews(){
		footerHeight = DensityUtil.dpToPx(getActivity(), 72);
		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.hot_task_refreshlayout);
		listView = (ListView) rootView.findViewById(R.id.hot_task_list);
		refreshLayout.setOnRefreshListener(new HotTaskRefreshListener(this));
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
				R.color.color3, R.color.color4);
		
		footerView = View.inflate(getActivity(), R.layout.jf_footview, null);
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
		
		loadingLayout = (LinearLayout) footerView
				.findViewById(R.id.fv_loading_ll);
		
		loadMoreLayout = (LinearLayout) footerView
				.findViewById(R.id.fv_load_moretask_ll);
		loadMoreLayout.setOnClickListener(new HotTaskLoadMoreListener(this));
		
		loadFailLayout = (LinearLayout) footerView
				.findViewById(R.id.fv_load_defeat_ll);
		
		// The footer is only made visible here; HotTaskRequestCallBack attaches it to the list
		// after a full first page.
		footerView.setVisibility(View.VISIBLE);
		
		listView.setOnScrollListener(new HotTaskScrollListener(this));
		listView.setOnItemClickListener(new HotTaskItemClickListener(this));
		tasks = new ArrayList<HotTaskBean>();
		adapter = new HotTaskAdapter();
		listView.setAdapter(adapter);
		
		// The list stays hidden until HotTaskRequestCallBack gets a reply and shows it.
		refreshLayout.setVisibility(View.GONE);
		
		// Errors from showing the waiting dialog are swallowed; the callback dismisses it the same
		// way.
		try {
			WaitingDialog.show(getActivity(), "");
		} catch (Exception e) {

		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		// Resuming requests whatever page is current, not always page 1.
		loadTasks(false);
	}
	
	void loadTasks(boolean isRefresh) {
		ApiClient.getInstance().getAppTask(String.valueOf(page),
				String.valueOf(pageSize), "1", "0",
				new HotTaskRequestCallBack(this,isRefresh));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// This cancels every image load tagged with this fragment in getView, so Picasso does not
		// fill views after the fragment is destroyed.
		Picasso.with(getActivity()).cancelTag(this);
	}
	
	/**
	 * Reads tasks directly, so any change to the list must be followed by notifyDataSetChanged;
	 * item ids are simply positions.
	 */
	class HotTaskAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public Object getItem(int position) {
			return tasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.fra_hot_task_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.hot_task_item_iv);
				holder.title = (TextView) convertView
						.findViewById(R.id.task_name);
				holder.desc = (TextView) convertView
						.findViewById(R.id.task_desc);
				holder.reward = (TextView) convertView
						.findViewById(R.id.task_reward);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Binding the last row means the newly added page has rendered, so the scroll listener
			// may request the next one.
			if (position == tasks.size() - 1) {
				loading = false;
			}
			
			// A bad item or image URL only leaves that row partly filled; the exception is
			// ignored.
			try {
				holder.title.setText(tasks.get(position).getName());
				holder.desc.setText(tasks.get(position).getDesc());
				// Whole values drop the decimal: 3.0 shows "+3毛", while 2.5 shows "+2.5毛".
				if (isWholeNumber(tasks.get(position).getMoney())) {
					holder.reward.setText("+"
							+ (int) tasks.get(position).getMoney() + "毛");
				} else {
					holder.reward.setText("+" + tasks.get(position).getMoney()
							+ "毛");
				}
				Picasso.with(getActivity()).load(tasks.get(position).getImg())
						.tag(HotTaskFragment.this).into(holder.icon);
			} catch (Exception e) {

			}
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView title, desc, reward;
		}

	}

	/**
	 * Compares the value with its int-truncated form; for non-negative input, 3.0 - 3 = 0 gives
	 * true and 2.5 - 2 = 0.5 gives false.
	 */
	public static boolean isWholeNumber(double value) {
		return !(value - (int) value > 0);
	}
	
}
