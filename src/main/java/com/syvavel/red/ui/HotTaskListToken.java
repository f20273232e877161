/*
 * Gson type token for a List of HotTaskBean, keeping the requesting callback in host.
 */
package com.syvavel.red.ui;

import com.syvavel.red.bean.HotTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HotTaskListToken extends TypeToken<List<HotTaskBean>> {
    final HotTaskRequestCallBack host;

    HotTaskListToken(HotTaskRequestCallBack requestCallBack) {
        this.host = requestCallBack;
    }
}
