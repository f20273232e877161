package com.syvavel.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
