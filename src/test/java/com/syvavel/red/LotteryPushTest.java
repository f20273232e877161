package com.syvavel.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.free.delivery.FRD;
import com.free.delivery.FRDLotteryRecord;
import com.free.delivery.tool.FRDPost;
import com.syvavel.red.activity.MainActivity;
import com.syvavel.red.activity.RedRuleActivity;
import com.syvavel.red.activity.WebActivity;
import com.syvavel.red.main.App;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J20 the lottery module, J21 the HBKL red-envelope card, J22 push messages. */
public class LotteryPushTest extends AppTest {

	@Test
	public void lotteryFromTheExitPromptLogsInSharesAndMarksTheGift() throws Exception {
		// Fixed device and subscriber ids let the test check that the lottery login request
		// carries them as its imei and imsi fields.
		TelephonyManager phone = app().getSystemService(TelephonyManager.class);
		shadowOf(phone).setDeviceId("860000000000001");
		shadowOf(phone).setSubscriberId("460000000000002");
		MainActivity main = openMain(5);
		// While the gift is unclaimed, back on the main screen offers the lottery prompt ("恭喜")
		// rather than the plain exit dialog.
		back(main);
		assertTrue(visibleTexts(main).contains("恭喜"));
		shownDialog().findViewById(R.id.exit_stay).performClick();	// "现在就去"
		FRD frd = follow(FRD.class);
		WebView web = find(frd, WebView.class, null);
		// The lottery page is the server's `lottery/index.html` with the current user id. The wait
		// compares this URL against the WebView's last loaded URL, so it only passes once that
		// exact page has loaded.
		String page = server.baseUrl() + "lottery/index.html?userid=" + App.userId;
		waitFor("the lottery page", () -> page.equals(shadowOf(web).getLastLoadedUrl()));
		Map<String, String> login = server.lotteryLogins.get(0);
		assertEquals("860000000000001 460000000000002", login.get("imei") + " " + login.get("imsi"));

		signal(web, "openwx://");
		assertEquals("CircleShareContent", sharedMedia().getClass().getSimpleName());
		assertEquals(server.baseUrl() + "shoutu/shoutu1215/index.aspx?type=st", shared("targetUrl"));
		signal(web, "openqzone://");
		assertEquals("QZoneShareContent", sharedMedia().getClass().getSimpleName());
		signal(web, "stop://");
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		signal(web, server.baseUrl() + "rule.html");
		assertEquals(server.baseUrl() + "rule.html", shadowOf(web).getLastLoadedUrl());

		find(frd, TextView.class, "领取记录").performClick();
		FRDLotteryRecord rec = follow(FRDLotteryRecord.class);
		assertEquals(server.baseUrl() + "lottery/record.html?userid=" + App.userId,
				shadowOf(find(rec, WebView.class, null)).getLastLoadedUrl());

		assertFalse(FRDPost.getInstance(main).IsReceivedGift());
		signal(web, "ordersuccess://");
		assertTrue(FRDPost.getInstance(main).IsReceivedGift());
		back(main);	// gift claimed: the plain exit dialog
		assertTrue(visibleTexts(main).contains("您确定要退出超级红包吗？"));
		shownDialog().findViewById(R.id.exit_close).performClick();
		waitFor("the app's exit", main::isFinishing);
	}

	@Test
	public void lotteryLoginRefusalsAndNoServerShowTheModulesErrorCodes() throws Exception {
		Activity host = openMain(5);
		// Each row blanks one of the first three arguments of `FRD.start` and gives the toast code
		// expected for that row. In none of these cases may the page load.
		String[][] cases = {{"", "k", "s", "Key-Error-0001"}, {"a", "", "s", "Key-Error-0002"}, {"a", "k", "", "Key-Error-0003"}};
		for (String[] c : cases) {
			// The toast record is cleared so that a previous row's toast cannot satisfy this row's
			// wait.
			ShadowToast.reset();
			FRD.start(host, c[0], c[1], c[2], "", false, null);
			FRD frd = follow(FRD.class);
			waitFor(c[3], () -> c[3].equals(ShadowToast.getTextOfLatestToast()));
			assertNull(shadowOf(find(frd, WebView.class, null)).getLastLoadedUrl());
		}
		// With the server stopped, the login request fails and the module shows its time-out code
		// instead of a refusal code.
		server.stop();
		FRD.start(host, "a", "k", "s", "", false, null);
		follow(FRD.class);
		waitFor("the time-out toast", () -> "Net-Time-Out-003".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void hbklChannelOpensThePassphraseCardAndTheWechatCardShare() throws Exception {
		// An HBKL channel makes the main screen open with the passphrase dialog; the six-digit
		// "123456" is a passphrase it accepts.
		setChannel("HBKL_test");
		MainActivity main = openMain(5);
		Dialog d = shownDialog();
		type(d, "123456");
		d.findViewById(R.id.rece_red_btn).performClick();
		waitFor("the receiving view", () -> d.findViewById(R.id.share_receiving_ll).getVisibility() == View.VISIBLE);
		assertEquals("恭喜获得口令红包", ((TextView) d.findViewById(R.id.share_rece_desctv)).getText().toString());

		d.findViewById(R.id.we_circle_share_iv).performClick();	// the WeChat Moments card
		WebActivity web = follow(WebActivity.class);
		// The card image is written under external storage with the user id in its name. A
		// non-zero length shows that the image was actually saved.
		File card = new File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg/WeiXin/口令" + App.userId + ".png");
		assertTrue(card.length() > 0);
		assertEquals("CircleShareContent", sharedMedia().getClass().getSimpleName());
		assertFalse(d.isShowing());
		// The `HBKL` preference is 1 after the share; the next test shows this value keeps the
		// card from appearing again.
		assertEquals(1, prefs().getInt("HBKL", -1));
		assertEquals("免费领取奖励", web.getIntent().getStringExtra("title"));
		assertEquals(server.baseUrl() + "mfs/index.html", web.getIntent().getStringExtra("url"));
	}

	@Test
	public void passphraseChecksQzoneShareAndTheFlagStopsTheCard() throws Exception {
		setChannel("HBKL_test");
		MainActivity main = openMain(5);
		Dialog d = shownDialog();
		// An empty entry and a five-character entry are each refused with their own toast. Later,
		// "abcdef" is accepted.
		String[][] cases = {{"", "口令不能为空！"}, {"12345", "口令格式输入错误！"}};
		for (String[] c : cases) {
			type(d, c[0]);
			d.findViewById(R.id.rece_red_btn).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// The back key does not dismiss the passphrase dialog.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(d.isShowing());	// back is blocked
		type(d, "abcdef");
		d.findViewById(R.id.rece_red_btn).performClick();
		waitFor("the receiving view", () -> d.findViewById(R.id.share_receiving_ll).getVisibility() == View.VISIBLE);
		d.findViewById(R.id.dre_qzone_share_iv).performClick();
		follow(WebActivity.class);
		assertEquals("QZoneShareContent", sharedMedia().getClass().getSimpleName());
		// The QZone share target ends with the user id, `IsRed=1` and the channel name.
		assertTrue(shared("targetUrl").endsWith("?userid=" + App.userId + "&IsRed=1&Channel=HBKL_test"));
		assertEquals(1, prefs().getInt("HBKL", -1));

		// Starting the main screen again with the flag set must show no passphrase card. The old
		// dialog stays closed, and any dialog now shown has no receive button.
		start(new Intent(app(), MainActivity.class));	// flag set: no card any more
		assertFalse(d.isShowing());
		assertFalse(shownDialog() != null && shownDialog().findViewById(R.id.rece_red_btn) != null);
	}

	@Test
	public void pushMessageLogsShowsTheCustomNotificationAndOpensItsPage() throws Exception {
		// The message is loose JSON with single quotes and bare keys. It gives the title, a type,
		// a type name, a server ip and a page URL.
		push("{title:'今晚8点抢红包',type:1,typename:'红包规则',serverip:'',url:'" + server.baseUrl() + "rule.html'}");
		waitFor("the operation log", () -> server.operationLogs.size() == 1);
		Map<String, String> log = server.operationLogs.get(0);
		// The operation log fields are joined with "|" so that one comparison covers all four. The
		// notification's title becomes the log's param, and its URL becomes the log's Remark.
		assertEquals("Jpush|极光推送|今晚8点抢红包|" + server.baseUrl() + "rule.html",
				log.get("activity") + "|" + log.get("onclick") + "|" + log.get("param") + "|" + log.get("Remark"));
		Notification n = notification();
		// The notification's custom `RemoteViews` are inflated into a throwaway `FrameLayout` so
		// that their title and text views can be read.
		View custom = n.contentView.apply(app(), new FrameLayout(app()));
		assertEquals(R.layout.jpush_custom, n.contentView.getLayoutId());
		assertEquals("超级红包", ((TextView) custom.findViewById(R.id.title)).getText().toString());
		assertEquals("今晚8点抢红包", ((TextView) custom.findViewById(R.id.text)).getText().toString());
		n.contentIntent.send();
		RedRuleActivity page = follow(RedRuleActivity.class);
		assertEquals(server.baseUrl() + "rule.html", page.getIntent().getStringExtra("url"));
		assertTrue(visibleTexts(page).contains("红包规则"));
	}

	@Test
	public void pushTargetsMainRedRuleTheNamedActivityOrMainForVshop() throws Exception {
		// Type 2 opens the main screen. The type name goes into both `searchContent` and `title`,
		// the type into `advID`, and the server ip is passed through.
		Intent i = open("{title:'t',type:2,typename:'首页',serverip:'s1',url:''}");
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("首页|首页|2|s1", i.getStringExtra("searchContent") + "|" + i.getStringExtra("title") + "|"
				+ i.getStringExtra("advID") + "|" + i.getStringExtra("serverip"));

		// Type -1 with a class name as its url starts that activity, and the fields of `param`
		// become the intent's extras.
		i = open("{title:'t',type:-1,typename:'',serverip:'',url:'com.syvavel.red.activity.WebActivity',param:{title:'活动',url:'"
				+ server.baseUrl() + "game/index.html'}}");
		assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("活动", i.getStringExtra("title"));
		assertEquals(server.baseUrl() + "game/index.html", i.getStringExtra("url"));

		// With `isVshop` set to "1", the same kind of message opens the main screen instead, with
		// page 0 and type true.
		prefs().edit().putString("isVshop", "1").commit();
		i = open("{title:'t',type:-1,typename:'',serverip:'',url:'com.syvavel.red.activity.WebActivity',param:{}}");
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(0, i.getIntExtra("page", -1));
		assertTrue(i.getBooleanExtra("type", false));

		// Tapping a JPush notification arrives as an `ACTION_NOTIFICATION_OPENED` broadcast, and
		// it too must end in `MainActivity`.
		app().sendBroadcast(jpush(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_ALERT, "t"));	// a JPush notification tapped
		waitFor("MainActivity", () -> {
			Intent next = shadowOf(app()).getNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
		});
	}

	// ---------------------------------------------------------------- helpers

	private static android.content.SharedPreferences tags() {
		return app().getSharedPreferences("frd_tags", Context.MODE_PRIVATE);
	}

	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The page's signal, as the WebView hands it to the module's client. */
	private static void signal(WebView web, String url) {
		// The module's client is called directly, as the WebView would call it for a navigation.
		// The wait that follows lets any work the client posted run.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		waitFor("the signal " + url, () -> true);
	}

	private static void type(Dialog d, String s) {
		((TextView) d.findViewById(R.id.edit_pwd)).setText(s);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(Activity a, Class<T> type, String text) {
		// The search runs depth-first from the window's decor view and returns the first match;
		// with no match it returns null.
		return (T) find(a.getWindow().getDecorView(), type, text);
	}

	private static View find(View v, Class<?> type, String text) {
		// A non-null text is compared after casting to `TextView`, so searching by text only works
		// for `TextView` types.
		if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString())))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static Intent jpush(String action) {
		// The broadcast is limited to the app's package, and the package name is also added as the
		// category.
		return new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName());
	}

	private static void push(String message) {
		app().sendBroadcast(jpush(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
		waitFor("the notification", () -> notification() != null);
	}

	private static Notification notification() {
		// Only notification id 1 is read, so each push must post under that id for the tests to
		// see it.
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	/** Pushes a message and opens its notification: the activity intent it starts. */
	private static Intent open(String message) throws Exception {
		((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// All notifications are cancelled first, so the wait inside `push` sees the new
		// notification rather than the previous one.
		push(message);
		notification().contentIntent.send();
		// Idling the main looper runs the intent's delivery, so the started activity is recorded
		// before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(app()).getNextStartedActivity();
	}
}
