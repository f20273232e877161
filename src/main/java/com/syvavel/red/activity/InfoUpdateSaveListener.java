/*
 * On click, checks the typed value against the activity's field type, hides the soft keyboard and
 * submits the update through InfoUpdateActivity.submitUpdate.
 */
package com.syvavel.red.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syvavel.red.download.ToastUtil;

class InfoUpdateSaveListener implements View.OnClickListener {
	final InfoUpdateActivity activity;
    InfoUpdateSaveListener(final InfoUpdateActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		String input = activity.inputEdit.getText().toString();
		// Only types 1, 2 and 3 stop here on invalid input; any other type continues to the submit
		// below.
		if(!activity.isValidInput(activity.type, input))
		{
			// 2 = phone, 3 = QQ, 1 = nickname
			if(activity.type == 2)
			{
				ToastUtil.showShort("手机号码格式输入错误！");
				return;
			}
			else if(activity.type == 3)
			{
				ToastUtil.showShort("QQ号码格式输入错误！");
				return;
			}
			else if(activity.type == 1)
			{
				ToastUtil.showShort("昵称不能含有非法字符！");
				return;
			}
		}
		try 
		{
			// Hiding the keyboard is best effort: any exception is swallowed so the submit still
			// runs.
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(activity.inputEdit.isFocused())
				imm.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
		} 
		catch (Exception e) {

		}
		activity.submitUpdate(activity.type, input);
	}
}
