/*
 * Captures the List<RecommendBean> generic type so Gson can build a typed list from the content
 * array.
 */
package com.syvavel.red.ui;

import com.syvavel.red.bean.RecommendBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecommendTypeToken extends TypeToken<List<RecommendBean>> {
	final RecommendLoadCallback recommendCallback;

	RecommendTypeToken(RecommendLoadCallback recommendCallback) {
		this.recommendCallback = recommendCallback;
	}
}
