/*
 * Gson type token describing a List of HotTaskBean for deserializing a JSON array.
 */
package com.syvavel.red.ui;

import com.syvavel.red.bean.HotTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaskListToken extends TypeToken<List<HotTaskBean>> {
  TaskListToken(final TaskListCallback owner) {
    super();
  }
}
