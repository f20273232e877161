/*
 * Edits one profile field chosen by the intent's "type" extra: 0 for nickname, 1 for QQ number and
 * 2 for phone number. initViews sets the hint, input type and prefilled value from the "name"
 * extra. It then remaps type to the code used by isValidInput: 1 for nickname, 2 for phone and 3
 * for QQ. isValidInput checks a value against that code, and submitUpdate sends it through
 * ApiClient.updateUserInfo.
 */
package com.syvavel.red.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.api.ApiClient;

import java.util.regex.Pattern;

public class InfoUpdateActivity extends BaseActivity {

	private TextView descText;
	EditText inputEdit;
	private Button saveButton;
	private RelativeLayout topBackLayout;
	private TextView titleText;
	/**
	 * Holds the intent code at first and the validation code after initViews; the two numberings
	 * use 1 and 2 for different fields.
	 */
	int type = 0;
	private String name = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_info_update);
		initViews(getIntent());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	private void initTitleBar(String text) {
		topBackLayout = (RelativeLayout) findViewById(R.id.top_back_layout);
		topBackLayout.setOnClickListener(new InfoUpdateFinishListener(this));
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText(text);
	}
	
	private void initViews(Intent intent){
		descText = (TextView) findViewById(R.id.info_update_desc);
		inputEdit = (EditText) findViewById(R.id.info_update_edit);
		saveButton = (Button) findViewById(R.id.info_update_save);
		type = intent.getIntExtra("type", 0);
		name = intent.getStringExtra("name");
		if(type==0){
			descText.setText("输入您的昵称");
			inputEdit.setHint("请输入昵称");
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			inputEdit.setText(name);
			initTitleBar("我的资料");
			// Intent code 0 becomes validation code 1, so nickname edits are checked by
			// isValidNickname.
			type = 1;
		}else if(type==1){
			descText.setText("输入您的QQ号码");
			inputEdit.setHint("请输入QQ号");
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			inputEdit.setText(name);
			type = 3;
			initTitleBar("修改QQ号码");
		}else if(type==2){
			descText.setText("输入您的手机号码");
			inputEdit.setHint("请输入手机号");
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Caps typing at 11 characters, the exact length the phone pattern accepts.
			InputFilter[] filters = {new InputFilter.LengthFilter(11)};
			inputEdit.setFilters(filters);
			inputEdit.setText(name);
			type = 2;
			initTitleBar("修改手机号码");
		}
		saveButton.setOnClickListener(new InfoUpdateSaveListener(this));
	}
	
	/**
	 * 校验输入是否合法：1为昵称，2为手机号，3为QQ号
	 */
	public boolean isValidInput(int type,String value){
		boolean valid = false;
		if(type==2){
			// Exactly 11 digits: a 1, then 3–9, then nine more. 13912345678 passes, while
			// 12912345678 fails.
			Pattern pattern = Pattern.compile("^1[3-9][0-9]{9}$");
			valid = pattern.matcher(value).matches();
		}else if(type==3){
			// Accepts 5 to 12 digits only: 1234 fails and 12345 passes.
			Pattern pattern = Pattern.compile("^\\d{5,12}$");
			valid =pattern.matcher(value).matches();
		}else if(type==1){
			valid = isValidNickname(value);
		}
		// Any code other than 1, 2 or 3 leaves valid false.
		return valid;
	}
	
	/**
	 * 校验昵称：不含空格，只允许字母、数字、下划线和汉字；汉字计两个字符，其余计一个字符，总长度须在4到18之间
	 */
	private boolean isValidNickname(String value){
		if(value.contains(" ")) return false;
		Pattern pattern = Pattern.compile("[a-zA-Z0-9_\u4E00-\u9FA5]");
		int length = 0;
		for(int i=0;i<value.length();i++){
			String temp = value.substring(i, i+1);
			if(!pattern.matcher(temp).matches()) return false;
			Pattern asciiPattern = Pattern.compile("[A-Za-z0-9_]+");
			boolean match = asciiPattern.matcher(temp).matches();
			// A character that passes the first pattern but not this one lies in the CJK range, so
			// it counts two; "ab中文" gives 1+1+2+2 = 6.
			if(match) length++;
			else length +=2;
		}
		return length>=4&&length<=18?true:false;
	}
	
	
	final void submitUpdate(int type,String value){
		// The value goes to the callback as well as to the request.
		ApiClient.getInstance().updateUserInfo(type, value, new InfoUpdateCallBack(this,value));
	}
}
