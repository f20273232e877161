/*
 * Statistics screen with four profit text views and a top bar showing fixed text. onCreate
 * inflates the layout, then initViews finds the text views and at once starts the statistics
 * request through ApiClient, passing a RedStCallBack that holds this activity; the top bar is set
 * up after that. The text views and statBean are package-private, so classes in this package such
 * as RedStCallBack can reach them.
 */
package com.syvavel.red.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.bean.RedStBean;

/**
 * 红包统计
 * 
 */
public class RedStActivity extends BaseActivity {

	private RelativeLayout topBackLayout;

	private TextView topTitle;
	TextView appProfitText;
	TextView friendProfitText;
	TextView redProfitText;
	TextView totalProfitText;
	RedStBean statBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_red_statistic);
		initViews();
		initTopBar();
	}

	private void initTopBar() {
		topBackLayout = (RelativeLayout) findViewById(R.id.top_back_layout);
		topBackLayout.setOnClickListener(new RedStCloseListener(this));
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("红包统计");
	}
	
	private void initViews(){
		appProfitText = (TextView) findViewById(R.id.user_app_profit);
		friendProfitText = (TextView) findViewById(R.id.user_friend_profit);
		redProfitText = (TextView) findViewById(R.id.user_red_profit);
		totalProfitText = (TextView) findViewById(R.id.user_total_profit);
		loadStatistics();
	}
	
	/**
	 * Only starts the request here; nothing in this class writes to the profit views.
	 */
	private void loadStatistics(){
		ApiClient.getInstance().getStatistic(new RedStCallBack(this));
	}

}
