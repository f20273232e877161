/*
 * Carries the generic type List<ExchangeRecordBean> so Gson can parse the record content; the
 * callback field is only stored.
 */
package com.syvavel.red.activity;

import com.syvavel.red.bean.ExchangeRecordBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ExchangeRecTypeToken extends TypeToken<List<ExchangeRecordBean>>{
	final ExchangeRecCallBack callBack;
	ExchangeRecTypeToken(final ExchangeRecCallBack callBack)
	{
		this.callBack = callBack;
	}
}
