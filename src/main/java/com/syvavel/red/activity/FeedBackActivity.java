/*
 * Screen for sending free-text feedback: the title bar's back area gets a FeedBackFinishListener
 * and the submit button a FeedBackSubmitListener, both holding this activity.
 */
package com.syvavel.red.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.api.ApiClient;

public class FeedBackActivity extends BaseActivity {

	Button submitButton;
	EditText feedbackEdit;
	private RelativeLayout topBackLayout;
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback);
		initTitleBar();
		initViews();
	}
	
	private void initTitleBar() {
		topBackLayout = (RelativeLayout) findViewById(R.id.top_back_layout);
		topBackLayout.setOnClickListener(new FeedBackFinishListener(this));
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("意见反馈");
	}
	
	private void initViews(){
		feedbackEdit = (EditText) findViewById(R.id.feed_back_edit);
		submitButton = (Button) findViewById(R.id.feed_back_btn);
		submitButton.setOnClickListener(new FeedBackSubmitListener(this));
	}
	
	/**
	 * Passes the text as the second argument to ApiClient.feedback, with an empty first argument
	 * and a FeedBackCallBack bound to this activity.
	 */
	final void submitFeedback(String text){
		ApiClient.getInstance().feedback("", text, new FeedBackCallBack(this));
	}
	
	
}
