/*
 * Launches the app with no known user, which leads to the login screen, and signs in once with
 * each of the two social buttons, checking that each gets its own user id and opens the main
 * screen. Incomplete authorization results are also given straight to the two listeners to check
 * that they are refused.
 */
package com.syvavel.red.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;

import com.syvavel.red.AppTest;
import com.syvavel.red.R;
import com.syvavel.red.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J2: sign in with QQ or WeChat from the login screen that an unknown user reaches. */
public class LoginTest extends AppTest {

	private LoginActivity loginScreen() {
		launch();
		return follow(LoginActivity.class);
	}

	@Test
	public void qqAndWechatSignInRegisterAndOpenMain() {
		loginScreen().findViewById(R.id.login_weixin_ll).performClick();
		follow(MainActivity.class);
		String wechatUser = prefs().getString("UserID", "");
		assertFalse(wechatUser.isEmpty());
		assertEquals("Success", prefs().getString("islogin", ""));

		// Clears both the stored and the in-memory user id so the next launch goes to the login
		// screen again.
		prefs().edit().remove("UserID").commit();
		App.userId = "";
		loginScreen().findViewById(R.id.login_qq_ll).performClick();
		follow(MainActivity.class);
		assertNotEquals(wechatUser, prefs().getString("UserID", ""));
	}

	@Test
	public void incompleteAuthorizationIsRefused() {
		LoginActivity login = loginScreen();
		// An empty authorization bundle is refused with a toast.
		new LoginAuthListener(login).onComplete(new Bundle(), SHARE_MEDIA.QQ);
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

		new PlatformInfoListener(login).onComplete(200, new HashMap<String, Object>());	// a profile without its name keys
		assertEquals("授权失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
		// After the refusal, the wait dialog is no longer showing.
		assertFalse(login.waitDialog.isShowing());
	}
}
