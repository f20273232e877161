/*
 * Gives Gson the generic type List<TaskProBean>, the same as TaskProReloadTypeToken; the activity
 * field is only stored.
 */
package com.syvavel.red.activity;

import com.syvavel.red.bean.TaskProBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaskProFirstLoadTypeToken extends TypeToken<List<TaskProBean>>{
	final JFWallDetailActivity activity;
	TaskProFirstLoadTypeToken(final JFWallDetailActivity activity)
	{
		this.activity = activity;
	}
}
