package com.syvavel.red;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Base of the app's tests: the backend replacement on a loopback port, the app pointed at it, and the app driven from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BackendServer server;
	protected final List<ActivityController<?>> controllers = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		// The JVM outlives each test's Application: forget the app's singletons that hold an earlier one's context.
		resetStatic(com.free.delivery.tool.FRDPost.class, "instance", null);
		resetStatic(com.syvavel.red.view.PromptDialog.class, "instance", null);
		resetStatic(com.syvavel.red.view.PromptDialog.class, "activity", null);
		resetStatic(com.syvavel.red.view.PromptDialog.class, "layoutId", 0);
		com.syvavel.red.view.WaitingDialog.dialog = null;
		com.syvavel.red.main.App.activityStack.clear();
		server = BackendServer.start(0);
		prefs().edit().putString("ServerIP", server.baseUrl()).commit();
		com.free.delivery.tool.FRDChannel.setTagStrings(app(), "loginServerUrl", server.baseUrl() + "mc.aspx");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void resetStatic(Class<?> type, String name, Object value) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The channel the app reads from its manifest meta-data (UMENG_CHANNEL). */
	protected static void setChannel(String channel) {
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
	}

	protected static SharedPreferences prefs() {
		return app().getSharedPreferences("config", 0);
	}

	/** Runs the main looper (its clock too) until the condition holds; HTTP replies come from real threads. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Starts the activity that the manifest's launcher names, as the device's launcher does. */
	protected Activity launch() {
		return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	/** A known user (a guest with the given balance) starts the app and reaches the main screen. */
	protected com.syvavel.red.activity.MainActivity openMain(double money) {
		prefs().edit().putString("UserID", "" + server.seedUser(3, "imei-test", money)).commit();
		launch();
		return follow(com.syvavel.red.activity.MainActivity.class);
	}

	protected Activity start(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			controllers.add(controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the app starts an activity of the given type, and starts it. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Class<T> type) {
		final Intent[] next = new Intent[1];
		waitFor("start of " + type.getSimpleName(), () -> {
			Intent i;
			while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
					next[0] = i;
					return true;
				}
			}
			return false;
		});
		return (T) start(next[0]);
	}

	/** The content the share service posted last (the sign-in/share stand-in keeps it). */
	protected static Object sharedMedia() throws Exception {
		java.lang.reflect.Field f = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share").getClass().getDeclaredField("shareMedia");
		f.setAccessible(true);
		return f.get(com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share"));
	}

	protected static String shared(String field) throws Exception {
		java.lang.reflect.Field f = sharedMedia().getClass().getSuperclass().getDeclaredField(field);
		f.setAccessible(true);
		return (String) f.get(sharedMedia());
	}

	protected static Dialog shownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The texts a person sees on the activity and on the dialog in front of it. */
	protected static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		Dialog d = shownDialog();
		if (d != null)
			collect(d.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
