/*
 * Gives Gson the generic type List<RecommendBean> for the wall list; the callback field is only
 * stored.
 */
package com.syvavel.red.activity;

import com.syvavel.red.bean.RecommendBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecommendTypeToken extends TypeToken<List<RecommendBean>>{
	final JFWallListCallBack callBack;
	RecommendTypeToken(final JFWallListCallBack callBack)
	{
		this.callBack = callBack;
	}
}
