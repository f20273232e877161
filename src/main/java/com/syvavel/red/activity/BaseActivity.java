package com.syvavel.red.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syvavel.red.main.App;

/**
 * Base of the app's activities. Each one stays in App.activityStack from onCreate to onDestroy, so
 * that App.exitApp and App.forceLogout can finish them all.
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.activityStack.add(this);
	}

	@Override
	protected void onDestroy() {
		App.activityStack.remove(this);
		super.onDestroy();
	}
}
