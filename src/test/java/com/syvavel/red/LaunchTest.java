/*
 * Robolectric tests of app start-up, checking which screen the app reaches and what it stores
 * first. Each test sets device state through Robolectric shadows before launching, such as the
 * channel, the SIM state or the active network. It then follows the activity that was started and
 * asserts on stored preferences, `App` statics, visible texts or the dialog shown.
 */
package com.syvavel.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.syvavel.red.activity.LoginActivity;
import com.syvavel.red.activity.MainActivity;
import com.syvavel.red.main.App;

import org.junit.Test;

/** J1: launch, startup config, config load, and the screen the app reaches. */
public class LaunchTest extends AppTest {

	@Test
	public void knownUserReachesMainWithTheReplacementsAddress() {
		MainActivity main = openMain(12.5);
		assertEquals(server.baseUrl(), prefs().getString("ServerIP", ""));
		assertEquals(server.baseUrl(), App.serverHost);
		assertEquals(12.5, App.rewardAmount, 0.001);
		assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("12.5"));
	}

	@Test
	public void unknownUserIsSentToLogin() {
		launch();
		follow(LoginActivity.class);
		assertEquals("", prefs().getString("UserID", ""));
	}

	@Test
	public void myappChannelLogsInAsGuest() {
		setChannel("Myapp");
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_READY);
		launch();
		follow(MainActivity.class);
		assertFalse(prefs().getString("UserID", "").isEmpty());
	}

	@Test
	public void withoutNetworkTheNoNetworkDialogStays() {
		// With no active network the device looks offline from the start, so launching must leave
		// the no-network dialog up instead of moving on.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity load = launch();
		Dialog dialog = shownDialog();
		assertNotNull(dialog);
		dialog.findViewById(R.id.no_network).performClick();
		assertTrue(shownDialog() == null);
		load.findViewById(R.id.load_iv).performClick();
		assertNotNull(shownDialog());
		// Waiting on a condition that is always true only lets pending work run. After that, no
		// activity may have started, so the offline app stays on its loading screen.
		waitFor("a while", () -> true);
		assertTrue(shadowOf(app()).getNextStartedActivity() == null);
	}
}
