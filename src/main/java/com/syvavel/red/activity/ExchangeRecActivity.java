/*
 * Shows the user's exchange records as a table in a pull-to-refresh list, with a fixed header row
 * followed by one row per ExchangeRecordBean. initViews builds the list, adds a hidden footer,
 * attaches the adapter and listeners, then requests page 1 through ApiClient.userExchange with an
 * ExchangeRecCallBack. The records list, page counter and loading flag are package-visible state
 * shared with the separate refresh, scroll and callback classes, which all hold this activity.
 * showList and showEmpty switch between the list and the empty-state layout depending on whether
 * records holds anything.
 */
package com.syvavel.red.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.bean.ExchangeRecordBean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecActivity extends BaseActivity{

	private ListView recordList;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Created in initViews and read on every bind, so the rows shown are exactly these entries,
	 * each shifted down one position by the header.
	 */
	List<ExchangeRecordBean> records;
	RecordAdapter adapter;
	/**
	 * Page number sent with each userExchange request, starting at 1, while pageSize asks for 10
	 * records per request.
	 */
	int page = 1;
	private int pageSize = 10;
	View footerView;
	LinearLayout footLoadingLayout;
	TextView footLoadingText;
	/**
	 * Package-visible flag that RecordAdapter.getView sets back to false once the row for the last
	 * record is bound.
	 */
	boolean loading = false;
	private LinearLayout emptyLayout;
	private RelativeLayout topBackLayout;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_exchange_record);
		initViews();
		initTitleBar();
	}
	
	
	private void initTitleBar() {
		topBackLayout = (RelativeLayout) findViewById(R.id.top_back_layout);
		topBackLayout.setOnClickListener(new ExchangeRecCloseListener(this));
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("兑换记录");
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(records.size()>0){
			records.clear();
		}
	}
	
	private void initViews(){
		recordList = (ListView) findViewById(R.id.rec_list);
		refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.rec_pull_refresh);
		refreshLayout.setColorSchemeResources(R.color.color1,R.color.color2,R.color.color3,R.color.color4);
		refreshLayout.setOnRefreshListener(new ExchangeRecRefreshListener(this));
		footerView = View.inflate(this,R.layout.footrefreshview, null);
		footLoadingLayout = (LinearLayout) footerView.findViewById(R.id.footloadinglayout);
		footLoadingText = (TextView) footerView.findViewById(R.id.footloadtv);
		// The footer starts hidden and is added before setAdapter, which older ListView versions
		// require for footer views.
		footerView.setVisibility(View.INVISIBLE);
		recordList.addFooterView(footerView);
		records = new ArrayList<ExchangeRecordBean>();
		adapter = new RecordAdapter();
		recordList.setAdapter(adapter);
		recordList.setOnScrollListener(new ExchangeRecScrollListener(this));
		emptyLayout = (LinearLayout) findViewById(R.id.no_record);
		// The first request passes next=false to ExchangeRecCallBack, and it runs before
		// initTitleBar because onCreate calls initViews first.
		loadRecords(false);
	}
	
	final void loadRecords(boolean next){
		ApiClient.getInstance().userExchange(page, pageSize, new ExchangeRecCallBack(this,next));
	}
	
	final void showList(){
		// Acts only when at least one record exists; with none, the visibility is left as it was.
		if(records.size()>0){
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
		}
	}
	
	final void showEmpty(){
		if(records.size()==0){
			emptyLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
	}
	
	class RecordAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// One extra row holds the header at position 0, so records[i] appears at position i+1,
			// and an empty list still shows the header.
			return records.size()+1;
		}

		@Override
		public Object getItem(int position) {
			// The header row has no backing item, hence null at position 0.
			return position == 0 ? null : records.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				convertView = View.inflate(ExchangeRecActivity.this, R.layout.act_record_item, null);
				holder = new ViewHolder();
				holder.descText1 = (TextView) convertView.findViewById(R.id.record_desc1);
				holder.descText2 = (TextView) convertView.findViewById(R.id.record_desc2);
				holder.descText3 = (TextView) convertView.findViewById(R.id.record_desc3);
				holder.failLines = convertView.findViewById(R.id.fail_lines);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Data rows run from 1 to records.size(), so this is the last record's row; with 10
			// records it is position 10.
			if(position==records.size()){
				loading = false;
			}
			// Reset before binding because rows are recycled; only the failed statuses turn the
			// marker back on.
			holder.failLines.setVisibility(View.GONE);
			if(position==0){
				//表头行
				holder.descText1.setText("任务类型");
				holder.descText2.setTextColor(Color.parseColor("#FF616161"));
				holder.descText2.setText("完成时间");
				holder.descText3.setText("收入");
			}else{
				ExchangeRecordBean record = records.get(position-1);
				holder.descText2.setTextColor(Color.parseColor("#FFaeaeae"));
				if(record.getType()==1){
					holder.descText1.setText("现金提现"+record.getMoney()+"元");
				}else if(record.getType()==2){
					holder.descText1.setText("Q币兑换"+record.getMoney()+"元");
				}else if(record.getType()==3){
					holder.descText1.setText("话费兑换"+record.getMoney()+"元");
				}else if(record.getType() == 4){
					holder.descText1.setText("优惠券兑换"+record.getMoney()+"元");
				}else if(record.getType() ==5){
					holder.descText1.setText("兑吧其他兑换"+record.getMoney()+"元");
				}
				holder.descText2.setText(record.getCreated());
				// The colour is reset on every data row so that a recycled failed row does not
				// keep the red colour.
				holder.descText3.setTextColor(getResources().getColor(R.color.topbar_title));
				// Statuses 0 and 5 both read as pending, 1 and 6 as processing, 2 as done, and 3
				// and 4 as failed.
				if(record.getStatus()==0){
					holder.descText3.setText("待处理");
				}else if(record.getStatus()==1){
					holder.descText3.setText("处理中");
				}else if(record.getStatus()==2){
					holder.descText3.setText("处理完成");
				}else if(record.getStatus()==3||record.getStatus()==4){
					holder.descText3.setText("处理失败");
					holder.descText3.setTextColor(getResources().getColor(R.color.red_deep));
					holder.failLines.setVisibility(View.VISIBLE);
				}else if(record.getStatus()==5){
					holder.descText3.setText("待处理");
				}else if(record.getStatus()==6){
					holder.descText3.setText("处理中");
				}
			}
			return convertView;
		}
		
		class ViewHolder{
			TextView descText1,descText2,descText3;
			View failLines;
		}

	}
}
