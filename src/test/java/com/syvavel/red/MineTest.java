/*
 * Robolectric tests of the Mine tab and the screens it opens: profile edits, the input rules of
 * the edit screen, the birthday wheels, the QR invite card, statistics, feedback, rule and web
 * pages, and the update check. `openMine` opens the main screen with a balance of 12.34 and waits
 * for the Mine fragment's view. `openRow` taps one of its rows and follows the screen that opens.
 * Wheel tests move a `WheelView` only with touch gestures built by `drag`, and read day counts
 * through the cyclic wrap in `days`. Several tests stop the backend partway to check the error
 * toasts and that buttons come back enabled.
 */
package com.syvavel.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetec.widget.WheelView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvavel.red.activity.FeedBackActivity;
import com.syvavel.red.activity.InfoUpdateActivity;
import com.syvavel.red.activity.MainActivity;
import com.syvavel.red.activity.MyInfoActivity;
import com.syvavel.red.activity.RedRuleActivity;
import com.syvavel.red.activity.RedStActivity;
import com.syvavel.red.activity.UserCodeActivity;
import com.syvavel.red.activity.WebActivity;
import com.syvavel.red.main.App;
import com.syvavel.red.ui.MineFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J14-J19: the Mine tab's profile, QR card, statistics, feedback, web pages and update check. */
public class MineTest extends AppTest {

	/**
	 * `openMine` sets this field, and the update-check test later reads the check-update row from
	 * it.
	 */
	private MineFragment mine;

	/** Opens the main screen (balance 12.34) with its Mine tab. */
	private MineFragment openMine() {
		MainActivity main = openMain(12.34);
		waitFor("the Mine tab", () -> {
			// The fragments are scanned on each retry of the wait until a `MineFragment` with a
			// created view turns up.
			for (Object f : main.getSupportFragmentManager().getFragments())
				if (f instanceof MineFragment && ((MineFragment) f).getView() != null)
					mine = (MineFragment) f;
			return mine != null;
		});
		return mine;
	}

	/** Taps a row of the Mine tab and follows to the screen it opens. */
	private <T extends Activity> T openRow(int row, Class<T> type) {
		openMine().getView().findViewById(row).performClick();
		return follow(type);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private String userJson() throws Exception {
		// The user record is read straight from the test server, so the test can check what the
		// app actually saved.
		try (InputStream in = new URL(server.baseUrl() + "mc.aspx?_t=UserOperation&_m=GetUserInfo&userID=" + App.userId).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** A finger drags the wheel by the given number of items (positive: later items) and lifts. */
	private static void drag(WheelView wheel, int items) {
		// A fifth of the wheel's height is taken as one item's height. For example, a 250 px wheel
		// gives 50 px per item, so `drag(w, 2)` moves the finger to y = -100.
		int h = wheel.getHeight() / 5;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		// A negative y for positive items means the finger moves up, bringing later items into
		// view. The finger stays at the same point until it lifts.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, -items * h, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 10, -items * h, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, -items * h, 0));
		waitFor("the wheel", () -> true);
	}

	/** The day wheel's item count: to the 1st, then 31 items on (cyclic). */
	private static int days(WheelView day) {
		// The wheel is first set to the 1st, then moved on 31 items. With 31 days it wraps back to
		// item 0, giving n = 31. With 28 days it lands on item 3, giving 31 - 3 = 28. The wheel is
		// then reset to the 1st.
		drag(day, -day.getCurrentItem());
		drag(day, 31);
		int n = 31 - day.getCurrentItem();
		drag(day, -day.getCurrentItem());
		return n;
	}

	private static void setYear(WheelView year, int y) {
		// Year item 0 is taken as 1900, so the drag is the difference. For example, going from
		// item 126 (2026) to 2000 drags 2000 - 1900 - 126 = -26 items.
		drag(year, y - 1900 - year.getCurrentItem());
	}

	/** Taps a row that opens a dialog and lets the dialog lay out. */
	private static Dialog open(Activity a, int row) {
		a.findViewById(row).performClick();
		waitFor("the dialog", () -> shownDialog() != null);
		return shownDialog();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void j14ProfileEditsReachTheServerAndTheScreen() throws Exception {
		MyInfoActivity info = openRow(R.id.mine_user_info, MyInfoActivity.class);
		assertEquals("男", text(info, R.id.user_info_sex));
		info.findViewById(R.id.user_info_namell).performClick();
		InfoUpdateActivity edit = follow(InfoUpdateActivity.class);
		((EditText) edit.findViewById(R.id.info_update_edit)).setText("红包ab");
		edit.findViewById(R.id.info_update_save).performClick();
		waitFor("the nickname saved", edit::isFinishing);
		assertEquals("修改成功!", toast());
		// The edit screen's result is handed back to the profile screen by hand, so the new
		// nickname shows there.
		shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("红包ab", text(info, R.id.user_info_name));

		Dialog birth = open(info, R.id.user_info_birthll);
		drag((WheelView) birth.findViewById(R.id.id_month), 1);
		birth.findViewById(R.id.dia_complete).performClick();
		waitFor("the birthday saved", () -> !birth.isShowing());
		assertEquals("修改成功！", toast());
		String date = text(info, R.id.user_info_birth);
		assertTrue(date, date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));

		Dialog job = open(info, R.id.user_info_workll);
		drag((WheelView) job.findViewById(R.id.id_job), 1);
		job.findViewById(R.id.dia_job_complete).performClick();
		waitFor("the job saved", () -> !job.isShowing());
		String user = userJson();
		// The record holds escaped quotes, so the job is matched as `\"Job\":4`. The nickname and
		// birthday saved earlier must also be stored.
		assertTrue(user, user.contains("\\\"Job\\\":4") && user.contains("红包ab") && user.contains(date));

		Dialog sex = open(info, R.id.user_info_sexll);
		sex.findViewById(R.id.Photograph).performClick();
		waitFor("the sex dialog closed", () -> !sex.isShowing());
	}

	@Test
	public void infoUpdateValidatesEachField() {
		// Phone numbers must have 11 digits, and 128… is refused while 138… and 166… are accepted.
		// QQ numbers are refused at 4 and 13 digits and accepted at 5. Nicknames are refused with
		// Latin letters, spaces or hyphens, and at ten Chinese characters; nine are accepted.
		String[][] cases = {
				// type, input, toast (null: accepted and sent)
				{"2", "12812345678", "手机号码格式输入错误！"}, {"2", "1381234567", "手机号码格式输入错误！"}, {"2", "13812345678", null},
				{"2", "1|812345678", "手机号码格式输入错误！"}, {"2", "16612345678", null},
				{"1", "1234", "QQ号码格式输入错误！"}, {"1", "1234567890123", "QQ号码格式输入错误！"}, {"1", "12345", null},
				{"0", "abc", "昵称不能含有非法字符！"}, {"0", "ab cd", "昵称不能含有非法字符！"}, {"0", "ab-cd", "昵称不能含有非法字符！"},
				{"0", "一二三四五六七八九十", "昵称不能含有非法字符！"}, {"0", "张三", null}, {"0", "一二三四五六七八九", null}};
		// A seeded user is stored so that accepted inputs have a user to save against.
		App.userId = "" + server.seedUser(3, "imei-v", 0);
		prefs().edit().putString("UserID", App.userId).commit();
		for (String[] c : cases) {
			ShadowToast.reset();
			// The `type` extra chooses the rule: 0 for nickname, 1 for QQ and 2 for phone, as the
			// toasts show.
			Activity edit = start(new Intent(app(), InfoUpdateActivity.class).putExtra("type", Integer.parseInt(c[0])).putExtra("name", ""));
			((EditText) edit.findViewById(R.id.info_update_edit)).setText(c[1]);
			edit.findViewById(R.id.info_update_save).performClick();
			if (c[2] != null) {
				assertEquals(c[1], c[2], toast());
				// A refused input must leave the edit screen open.
				assertFalse(edit.isFinishing());
			} else {
				waitFor(c[1] + " saved", edit::isFinishing);
				// An accepted input is returned to the caller as the `content` extra.
				assertEquals(c[1], shadowOf(edit).getResultIntent().getStringExtra("content"));
			}
		}
	}

	@Test
	public void birthdayDaysFollowMonthAndYear() {
		MyInfoActivity info = openRow(R.id.mine_user_info, MyInfoActivity.class);
		Dialog d = open(info, R.id.user_info_birthll);
		WheelView year = (WheelView) d.findViewById(R.id.id_year), month = (WheelView) d.findViewById(R.id.id_month),
				day = (WheelView) d.findViewById(R.id.id_day);
		// The year wheel opens on the current year.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1900, year.getCurrentItem());
		// With January chosen, the day wheel must have 31 items.
		drag(month, -month.getCurrentItem());
		assertEquals(31, days(day));
		drag(day, 30);
		setYear(year, 2000);
		drag(month, 1);
		// Choosing the 31st and then February 2000 clamps the day to item 28, which is the 29th.
		assertEquals("31st becomes the last day of February", 28, day.getCurrentItem());
		assertEquals(29, days(day));
		// 1900 and 2001 give 28 days, while 2000 and 2004 give 29.
		setYear(year, 1900);
		assertEquals(28, days(day));
		setYear(year, 2001);
		assertEquals(28, days(day));
		setYear(year, 2004);
		assertEquals(29, days(day));
		// Two months on from February is April, with 30 days. Day item 14 is the 15th, and the
		// saved date is written without leading zeros.
		drag(month, 2);
		assertEquals(30, days(day));
		drag(day, 14);
		d.findViewById(R.id.dia_complete).performClick();
		waitFor("the birthday saved", () -> !d.isShowing());
		assertEquals("2004-4-15", text(info, R.id.user_info_birth));

		Dialog again = open(info, R.id.user_info_birthll);
		// With the server stopped, each of the two taps fails on its own and shows a network
		// toast. The dialog closes, and the shown birthday stays as it was.
		server.stop();
		ShadowToast.reset();
		again.findViewById(R.id.dia_complete).performClick();
		again.findViewById(R.id.dia_complete).performClick();	// tapped twice, both requests fail
		waitFor("both failures", () -> ShadowToast.shownToastCount() == 2);
		assertEquals("网络异常，请检查网络是否链接！", toast());
		assertFalse(again.isShowing());
		assertEquals("2004-4-15", text(info, R.id.user_info_birth));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void j15QrCardShowsAndSavesTheInviteLink() throws Exception {
		MyInfoActivity info = openRow(R.id.mine_user_info, MyInfoActivity.class);
		info.findViewById(R.id.user_info_codell).performClick();
		UserCodeActivity card = follow(UserCodeActivity.class);
		// The QR image's pixels are decoded with ZXing. This relies on native graphics mode so the
		// bitmap holds real pixels.
		Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.user_code_iv)).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
		assertEquals(server.baseUrl() + "shoutu/shoutu1215/index.aspx?userid=" + App.userId, link);
		card.findViewById(R.id.sava_code_local).performClick();
		assertEquals("已保存到本地相册", toast());
		// The saved card must exist, non-empty, under external storage with the user id in its
		// file name.
		File png = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/WeiXin", App.userId + "code.png");
		assertTrue(png.length() > 0);
	}

	@Test
	@Config(qualifiers = "de-rDE")	// a device locale that writes decimal commas
	public void j16StatisticsShowTheServersSums() {
		RedStActivity st = openRow(R.id.mine_red_statistic, RedStActivity.class);
		waitFor("the statistics", () -> text(st, R.id.user_total_profit).length() > 0);
		// Even under a German locale the sums are shown with decimal points. Only the red-envelope
		// profit and the total carry the balance.
		assertEquals("0.0 0.0 12.34 12.34", text(st, R.id.user_app_profit) + " " + text(st, R.id.user_friend_profit) + " "
				+ text(st, R.id.user_red_profit) + " " + text(st, R.id.user_total_profit));
	}

	@Test
	public void j17FeedbackOfTenCharsIsStoredAndCleared() {
		// exactly 10 characters: the shortest text the app sends
		FeedBackActivity fb = openRow(R.id.mine_feedback, FeedBackActivity.class);
		EditText edit = (EditText) fb.findViewById(R.id.feed_back_edit);
		edit.setText("红包来得太慢了请快点");
		fb.findViewById(R.id.feed_back_btn).performClick();
		waitFor("the feedback sent", () -> "您的反馈提交成功".equals(toast()));
		// The server must have stored the text as sent. The field is then cleared, and the send
		// button is enabled again.
		assertEquals("红包来得太慢了请快点", server.feedbacks.get(0).get("content"));
		assertEquals("", edit.getText().toString());
		assertTrue(fb.findViewById(R.id.feed_back_btn).isEnabled());
	}

	@Test
	public void feedbackShorterThanTenIsRefused() {
		Activity fb = start(new Intent(app(), FeedBackActivity.class));
		EditText edit = (EditText) fb.findViewById(R.id.feed_back_edit);
		// An empty text and a nine-character text are both refused with the same toast, and the
		// typed text is left in place.
		for (String text : new String[] {"", "123456789"}) {
			ShadowToast.reset();
			edit.setText(text);
			fb.findViewById(R.id.feed_back_btn).performClick();
			assertEquals("反馈内容必须超过10个字哦~", toast());
			assertTrue(fb.findViewById(R.id.feed_back_btn).isEnabled());
		}
		// After a wait, the server must still have no feedback stored.
		waitFor("a while", () -> true);
		assertTrue(server.feedbacks.isEmpty());
		assertEquals("123456789", edit.getText().toString());
	}

	@Test
	public void j18RulesPageAndWebPagesNavigate() {
		RedRuleActivity rule = openRow(R.id.mine_red_rule, RedRuleActivity.class);
		assertEquals("红包规则", text(rule, R.id.red_rule_title_tv));
		WebView web = (WebView) rule.findViewById(R.id.act_red_web);
		assertEquals(server.baseUrl() + "rule.html", shadowOf(web).getLastLoadedUrl());
		// The rule page loads the server's `rule.html` with JavaScript enabled, and its back bar
		// finishes the activity.
		assertTrue(web.getSettings().getJavaScriptEnabled());
		rule.findViewById(R.id.red_rule_back_layout).performClick();
		assertTrue(rule.isFinishing());

		// An empty title hides the title bar.
		Activity grab = start(new Intent(app(), RedRuleActivity.class).putExtra("title", "")
				.putExtra("url", server.baseUrl() + "Grab/index.aspx?money=1.5&UserId=1&T=1"));
		assertEquals(View.GONE, grab.findViewById(R.id.red_rule_title).getVisibility());
		WebView gw = (WebView) grab.findViewById(R.id.act_red_web);
		// A navigation to a URL ending in `type=close` finishes the activity instead of loading.
		shadowOf(gw).getWebViewClient().shouldOverrideUrlLoading(gw, server.baseUrl() + "Grab/Index.aspx?type=close");
		assertTrue(grab.isFinishing());

		Activity page = start(new Intent(app(), WebActivity.class).putExtra("title", "免费领取奖励").putExtra("url", server.baseUrl() + "mfs/index.html"));
		assertEquals("免费领取奖励", text(page, R.id.top_title));
		WebView pw = (WebView) page.findViewById(R.id.act_web1);
		// Two history entries let the page go back once. The first back tap calls `goBack` and
		// stays, and the second finishes the activity.
		shadowOf(pw).pushEntryToHistory(shadowOf(pw).getLastLoadedUrl());
		shadowOf(pw).pushEntryToHistory(server.baseUrl() + "game/index.html");
		page.findViewById(R.id.top_back_layout).performClick();
		assertEquals(1, shadowOf(pw).getGoBackInvocations());
		assertFalse(page.isFinishing());
		page.findViewById(R.id.top_back_layout).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void j19CheckUpdateOfTheRunningVersionSaysNoUpdate() {
		openMine();
		// A wall-clock wait of 1.5 s gives the silent check at start time to finish. That check
		// must show no dialog when the app is up to date.
		long until = System.currentTimeMillis() + 1500;
		waitFor("the silent check", () -> System.currentTimeMillis() > until);
		assertTrue("the silent check at start shows nothing", shownDialog() == null);
		View row = mine.getView().findViewById(R.id.mine_check_update);
		row.performClick();
		// The row is disabled while a check runs and enabled again once its result is shown.
		assertFalse(row.isEnabled());
		waitFor("the no-update dialog", () -> shownDialog() != null);
		assertTrue(row.isEnabled());
		shownDialog().findViewById(R.id.user_know).performClick();
		assertTrue(shownDialog() == null);

		// With the server stopped, the manual check shows "超时" and enables the row again.
		server.stop();
		row.performClick();
		waitFor("the time-out", () -> "超时".equals(toast()));
		assertTrue(row.isEnabled());
	}

	@Test
	public void j19NewerVersionIsDownloadedAndOfferedForInstallAfterARetry() throws Exception {
		// The server advertises version code 2, so starting the main screen offers version 1.1.0.
		server.setUpdateVersionCode(2);
		openMain(0);
		waitFor("the update dialog", () -> shownDialog() != null && shownDialog().findViewById(R.id.update_start) != null);
		Dialog update = shownDialog();
		assertEquals("发现新版本:1.1.0", ((TextView) update.findViewById(R.id.update_version)).getText().toString());
		// The port is kept so the server can restart on it after the first download fails. The
		// retry then reaches the same base URL.
		int port = server.port();
		server.stop();
		update.findViewById(R.id.update_start).performClick();
		waitFor("the retry dialog", () -> shownDialog() != null && shownDialog().findViewById(R.id.update_again) != null);
		server = backend.BackendServer.start(port);
		shownDialog().findViewById(R.id.update_again).performClick();
		Dialog progress = shownDialog();
		assertNotNull(progress.findViewById(R.id.update_progress));
		final Intent[] install = new Intent[1];
		// The started intent is stored in a one-slot array, because a lambda can only capture
		// effectively final locals.
		waitFor("the install screen", () -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null
				&& Intent.ACTION_VIEW.equals(install[0].getAction()));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The installer is offered the downloaded file, 4096 bytes long. Progress ends at 100% and
		// the progress dialog closes.
		assertEquals(4096, new File(install[0].getData().getPath()).length());
		assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_per)).getText().toString());
		assertFalse(progress.isShowing());
	}
}
