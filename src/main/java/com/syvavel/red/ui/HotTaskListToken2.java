package com.syvavel.red.ui;

import com.syvavel.red.bean.HotTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<HotTaskBean> visible to Gson at runtime.
 */
class HotTaskListToken2 extends TypeToken<List<HotTaskBean>> {
    final HotTaskRequestCallBack host;

    HotTaskListToken2(HotTaskRequestCallBack myListener) {
        this.host = myListener;
    }
}
