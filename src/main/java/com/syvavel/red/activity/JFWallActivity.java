/*
 * Shows a grid of task-wall entries and holds setup for several third-party offer SDKs. On each
 * onResume, initViews rebuilds the lists and adapter, reads the saved "LJMoney" amount and
 * requests recommended tasks with a source chosen by that amount, passing a JFWallListCallBack.
 * JFWallAdapter renders recommendList entries when there are any, and otherwise the four fixed
 * RewardItem entries. Each init method configures one SDK, and most of them switch credentials and
 * the user-id format on a threshold of 100.
 */
package com.syvavel.red.activity;

import aa.oo.pp.os.b_2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aow.android.DAOW;

import com.syvavel.red.R;
import com.syvavel.red.bean.RecommendBean;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.DensityUtil;
import com.syvavel.red.main.App;
import com.syvavel.red.api.ApiClient;
import com.datouniao.AdPublisher.AppConfig;
import com.datouniao.AdPublisher.AppConnect;
import com.zhaocaixo.DevInit;

import java.util.ArrayList;
import java.util.List;

public class JFWallActivity extends BaseActivity {

	private GridView gridView;
	/**
	 * Fixed fallback entries, rebuilt in initViews.
	 */
	private List<RewardItem> rewardItems;
	JFWallAdapter adapter;
	AppConnect appConnect;
	/**
	 * Replaced with a new empty list on every onResume; the adapter reads it directly.
	 */
	List<RecommendBean> recommendList;
	private RelativeLayout topBackLayout;
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_jifen_task);
		initTitleBar();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the foreground, so the grid is rebuilt and the recommendations
		// are requested again every time.
		initViews();
	}

	private void initTitleBar() {
		topBackLayout = (RelativeLayout) findViewById(R.id.top_back_layout);
		topBackLayout.setOnClickListener(new JFWallFinishListener(this));
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("红包专区");
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.jifen_grid);
		recommendList = new ArrayList<RecommendBean>();
		rewardItems = new ArrayList<RewardItem>();
		rewardItems.add(new RewardItem("完成度0/35", "90", "有米红包专区"));
		rewardItems.add(new RewardItem("完成度0/35", "70", "点乐红包专区"));
		rewardItems.add(new RewardItem("完成度0/35", "60", "大头鸟红包专区"));
		rewardItems.add(new RewardItem("完成度0/35", "60", "多盟红包专区"));
		adapter = new JFWallAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new JFWallItemClickListener(this));
		
		// Stays 0 when the stored value is missing or not a number, because the catch keeps this
		// default.
		double money = 0;
		try {
			money = Double.parseDouble(AppPrefs.getString("LJMoney"));
		} catch (Exception e) {
		}
		loadRecommendations(money);
	}
	
	class JFWallAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count comes only from recommendList.
			return recommendList.size();
		}

		@Override
		public Object getItem(int position) {
			return recommendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * setLayerType needs API 11, which is why NewApi is suppressed.
		 */
		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(JFWallActivity.this, R.layout.act_jifen_item, null);
				holder = new ViewHolder();
				holder.progressText = (TextView) convertView.findViewById(R.id.youmi_progress);
				holder.moneyText = (TextView) convertView.findViewById(R.id.jifen_money);
				holder.nameText = (TextView) convertView.findViewById(R.id.jifen_name);
				holder.divider = convertView.findViewById(R.id.jifen_divider);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(recommendList.size()>0){
				// Recommendation rows prefix the progress label and add the zone suffix to the
				// entry's name.
				holder.progressText.setText("完成度："+recommendList.get(position).getRecObject());
				holder.nameText.setText(recommendList.get(position).getName()+"红包专区");
			}else{
				holder.progressText.setText(rewardItems.get(position).getProgress());
				holder.moneyText.setText("+"+rewardItems.get(position).getReward()+"元");
				holder.nameText.setText(rewardItems.get(position).getName());
			}
			holder.divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			// Every cell is forced to 140dp tall, converted to pixels for the current screen
			// density.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(JFWallActivity.this, 140.0F));
			convertView.setLayoutParams(params);
			return convertView;
		}

		class ViewHolder {
			TextView progressText, moneyText,nameText;
			View divider;
		}
	}
	
	class RewardItem{
		String progress,reward,name;

		public String getProgress() {
			return progress;
		}

		public void setProgress(String progress) {
			this.progress = progress;
		}

		public String getReward() {
			return reward;
		}

		public void setReward(String reward) {
			this.reward = reward;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
		
		
		public RewardItem(String progress, String reward,String name) {
			super();
			this.progress = progress;
			this.reward = reward;
			this.name = name;
		}
		
	}
	
	public void initDevInitSdk(double money){
		// Branches on App.rewardAmount, not on money. Above 100 the user id gets an "A" prefix, so
		// user 42 becomes "A42".
		if(App.rewardAmount>100){
			DevInit.initGoogleContext(this, "YOUR_DEVINIT_APP_ID_1");//应用ID
			DevInit.setCurrentUserID(this, "A" + App.userId);
		}else{
			DevInit.initGoogleContext(this, "YOUR_DEVINIT_APP_ID_2");//应用ID
			DevInit.setCurrentUserID(this, App.userId + "");
		}
	}
	
	final void initOfferWall(double money){
		// Above 100 the first credential pair and the "A"-prefixed user id are used, otherwise the
		// second pair and the plain id; the last three calls run in both cases.
		if(money>100){
			aa.oo.pp.a_2.a(this).a("YOUR_OFFERWALL_APP_ID_1", "YOUR_OFFERWALL_APP_SECRET_1",false);
			b_2.a(this).b("A"+App.userId);
		}else{
			aa.oo.pp.a_2.a(this).a("YOUR_OFFERWALL_APP_ID_2", "YOUR_OFFERWALL_APP_SECRET_2",false);
			b_2.a(this).b(App.userId + "");
		}
		aa.oo.pp.a_2.a(this).a(false);
		b_2.a(this).a();
		b_2.a(true);
	}
	
	public void initDaowSdk(double money){
		// Uses the same 100 threshold and id format as initOfferWall, and registers the close
		// listener after init in both cases.
		if(money > 100.0){
			DAOW.getInstance(this).init(this, "YOUR_DAOW_APP_KEY_1","A" + App.userId);
		}else{
			DAOW.getInstance(this).init(this, "YOUR_DAOW_APP_KEY_2",App.userId);
		}
		DAOW.getInstance(this).setCloseListener(new JFWallCloseListener(this));
	}
	
	public void initAppConnect(double money){
		// Uses one fixed configuration whatever money is, and keeps the resulting instance in
		// appConnect.
		AppConfig config = new AppConfig();
		config.setAppID("YOUR_APPCONNECT_APP_ID");
		config.setSecretKey("YOUR_APPCONNECT_SECRET_KEY");
		config.setCtx(this);
		config.setClientUserID(App.userId);
		appConnect = AppConnect.getInstance(config);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if(recommendList!=null){
				recommendList.clear();
			}
			// AdapterView.removeAllViews throws UnsupportedOperationException, which the catch
			// absorbs after the list has been cleared.
			gridView.removeAllViews();
		} catch (Exception e) {
		}
	
	}
	
	private void loadRecommendations(double money){
		// Source is 8 above 100 and 9 otherwise: 150.5 gives "8", and the default 0 gives "9".
		int source = money>100? 8:9;
		ApiClient.getInstance().getRecommendTask(source+"", "1", "20", new JFWallListCallBack(this));
	}
}
