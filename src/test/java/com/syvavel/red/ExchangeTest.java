/*
 * Drives the Exchange tab's withdraw form and the Mine tab's exchange records against
 * BackendServer, checking the screen, the money pref and the server's balance. Each test seeds a
 * user with a balance through openMain and then acts only through clicks, typed text and touch
 * drags. The post helper sends requests as the same user straight to mc.aspx, so a test can change
 * the server behind the app's back and read the balance back through serverBalance. Toasts are
 * read from ShadowToast and dialogs through shownDialog.
 */
package com.syvavel.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvavel.red.activity.ExchangeRecActivity;
import com.syvavel.red.activity.MainActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J8 withdraw on the Exchange tab, J9 the exchange records of the Mine tab. */
public class ExchangeTest extends AppTest {

	/**
	 * Withdrawing 1000 of 1200 must leave 200 everywhere: on screen, in the money pref and on the
	 * server. The German locale pins that the balance text keeps a decimal point, 200.0, and
	 * doesn't follow the locale.
	 */
	@Test
	@Config(qualifiers = "de-rDE")	// a device locale that writes decimal commas
	public void withdrawReducesTheBalanceInTheAppAndOnTheServer() throws Exception {
		MainActivity main = openMain(1200);
		main.findViewById(R.id.exchange_ll).performClick();
		click(main, R.id.ten_coin);
		assertEquals("需要支付：1000元", text(main, R.id.exchange_need_pay));
		type(main, R.id.exchange_name, "张三");
		type(main, R.id.exchange_num, "13800138000");
		click(main, R.id.exchange_btn);
		assertTrue(visibleTexts(main).contains("友情提示"));
		// exit_stay goes through CheckAgainClickListener, which only dismisses, so the form keeps
		// its values for the second tap.
		shownDialog().findViewById(R.id.exit_stay).performClick();	// check again: back to the form
		assertNull(shownDialog());
		click(main, R.id.exchange_btn);
		// exit_close runs SubmitConfirmClickListener, which shows the progress view and calls
		// ExchangeFragment.exchange; the reply comes on a real HTTP thread, hence waitFor.
		shownDialog().findViewById(R.id.exit_close).performClick();	// submit
		waitFor("the success dialog", () -> visibleTexts(main).contains("兑换成功"));
		assertEquals("余额：200.0", text(main, R.id.exchange_Balance));
		// A successful withdraw clears both the name and the account field, so their joined text
		// is empty.
		assertEquals("", text(main, R.id.exchange_name) + text(main, R.id.exchange_num));
		// With 200 left the button reads 余额不足, the same text that the next test sees when an
		// amount is above the balance.
		assertEquals("余额不足", text(main, R.id.exchange_btn));
		assertEquals("200.0", prefs().getString("money", ""));
		assertEquals(200.0, serverBalance(), 0.001);
	}

	/**
	 * Pins the order of the checks: amount first, then name, then an empty account for the chosen
	 * pay type, then its format.
	 */
	@Test
	public void withdrawChecksInTheCodesOrderAndARefusalKeepsTheBalance() throws Exception {
		MainActivity main = openMain(300);
		main.findViewById(R.id.exchange_ll).performClick();
		click(main, R.id.exchange_btn);
		assertEquals("请选择兑换金额！", ShadowToast.getTextOfLatestToast());
		click(main, R.id.five_coin);
		// five_coin is beyond the 300 balance, so the button is disabled; two_coin fits and
		// enables it again.
		assertEquals("余额不足", text(main, R.id.exchange_btn));
		assertFalse(main.findViewById(R.id.exchange_btn).isEnabled());
		click(main, R.id.two_coin);
		assertTrue(main.findViewById(R.id.exchange_btn).isEnabled());
		assertEquals("收款人姓名不能为空", submit(main, R.id.pay_alipay, ""));
		type(main, R.id.exchange_name, "张三");
		assertEquals("支付宝账号号不能为空", submit(main, R.id.pay_alipay, ""));
		// Each pay type also changes the account field's hint, checked right after its
		// empty-account toast.
		assertEquals("请输入支付宝账号", ((TextView) main.findViewById(R.id.exchange_num)).getHint().toString());
		assertEquals("QQ号不能为空", submit(main, R.id.qq_coin, ""));
		assertEquals("请输入QQ账号", ((TextView) main.findViewById(R.id.exchange_num)).getHint().toString());
		assertEquals("手机号不能为空", submit(main, R.id.tel_fare, ""));
		assertEquals("请输入手机号码", ((TextView) main.findViewById(R.id.exchange_num)).getHint().toString());
		// For the format checks, an e-mail address is refused for Alipay, four QQ digits are
		// refused while five pass, and a ten-digit phone number is refused.
		assertEquals("支付宝账号输入有误", submit(main, R.id.pay_alipay, "zs@example.com"));
		assertEquals("QQ号输入有误", submit(main, R.id.qq_coin, "1234"));
		assertEquals("手机号输入有误", submit(main, R.id.tel_fare, "1380013800"));
		// A valid form shows no toast, so submit returns null, and the 友情提示 confirm dialog opens
		// instead.
		assertTrue(submit(main, R.id.qq_coin, "12345") == null && visibleTexts(main).contains("友情提示"));

		// meanwhile the same user withdrew 200 elsewhere: the replacement refuses this one
		post("ExchangeOperation", "ApplyExchange", "money=200&type=1");
		// The withdraw of 200 from elsewhere has left the server at 300 − 200 = 100, so this 200
		// is refused: the app still shows 300.0 and the server stays at 100.
		shownDialog().findViewById(R.id.exit_close).performClick();
		waitFor("the dialog to close", () -> shownDialog() == null);
		assertEquals("余额：300.0", text(main, R.id.exchange_Balance));
		assertEquals(100.0, serverBalance(), 0.001);
	}

	/**
	 * Exchanges of types 1, 2 and 3 read back as 现金提现, Q币兑换 and 话费兑换, listed newest first under a
	 * header row.
	 */
	@Test
	public void recordsListTheUsersExchangesWithTypeStatusAndTime() throws Exception {
		MainActivity main = openMain(2000);
		post("ExchangeOperation", "ApplyExchange", "money=200&type=1");
		post("ExchangeOperation", "ApplyExchange", "money=500&type=2");
		post("ExchangeOperation", "ApplyExchange", "money=1000&type=3");
		// Statuses 2 and 3 on the second and third exchange show as 处理完成 and 处理失败; the first, left
		// unset, shows 待处理.
		server.setExchangeStatus(2, 2);
		server.setExchangeStatus(3, 3);
		ExchangeRecActivity rec = openRecords(main);
		waitFor("the records", () -> list(rec).getChildCount() >= 4 && visibleTexts(rec).contains("话费兑换1000.0元"));
		String[][] rows = {{"任务类型", "完成时间", "收入"}, {"话费兑换1000.0元", null, "处理失败"},
				{"Q币兑换500.0元", null, "处理完成"}, {"现金提现200.0元", null, "待处理"}};
		for (int i = 0; i < rows.length; i++) {
			View row = list(rec).getChildAt(i);
			assertEquals(rows[i][0], text(row, R.id.record_desc1));
			if (i > 0)
				assertTrue(text(row, R.id.record_desc2).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
			assertEquals(rows[i][2], text(row, R.id.record_desc3));
			// fail_lines shows only on the failed record, which is row 1.
			assertEquals(i == 1, row.findViewById(R.id.fail_lines).getVisibility() == View.VISIBLE);
		}
		assertEquals(View.GONE, rec.findViewById(R.id.no_record).getVisibility());
		rec.findViewById(R.id.top_back_layout).performClick();
		assertTrue(rec.isFinishing());
	}

	/**
	 * Pages hold ten records: an adapter count of 12 is header, ten records and footer, and the
	 * remaining two arrive when the list is dragged to its end.
	 */
	@Test
	public void recordsShowTheEmptyViewAndPageOnScrollingToTheEnd() throws Exception {
		MainActivity main = openMain(20000);
		ExchangeRecActivity empty = openRecords(main);
		waitFor("the empty view", () -> empty.findViewById(R.id.no_record).getVisibility() == View.VISIBLE);
		// With no records, the whole pull-to-refresh layout is hidden and no_record shows.
		assertEquals(View.GONE, empty.findViewById(R.id.rec_pull_refresh).getVisibility());

		// 12 × 1000 stays within the 20000 balance, so every one of these withdraws is accepted.
		for (int i = 0; i < 12; i++)
			post("ExchangeOperation", "ApplyExchange", "money=1000&type=1");
		ExchangeRecActivity rec = openRecords(main);
		waitFor("page 1", () -> list(rec).getAdapter().getCount() == 12);	// header + 10 + footer
		ListView list = list(rec);
		assertEquals(View.VISIBLE, rec.findViewById(R.id.footloadtv).getVisibility());
		// drag(-60) moves the finger 600 px up from near the bottom, which reaches the last item
		// and loads page 2.
		drag(list, -60);
		waitFor("page 2", () -> list.getAdapter().getCount() == 14);	// header + 12 + footer

		// The new record marks the refreshed page 1: the Q币 exchange must now be on it.
		post("ExchangeOperation", "ApplyExchange", "money=1000&type=2");
		// A pull-down refreshes only while the list is at its top, so it is scrolled there first.
		list.setSelection(0);
		waitFor("the top", () -> list.getFirstVisiblePosition() == 0);
		View pull = rec.findViewById(R.id.rec_pull_refresh);
		drag(pull, 60);	// pull to refresh: page 1 again
		assertTrue(((SwipeRefreshLayout) pull).isRefreshing());
		// the spinner's animation does not run on the JVM: end it as it would end
		Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
		end.setAccessible(true);
		((Animation.AnimationListener) end.get(pull)).onAnimationEnd(null);
		waitFor("the refreshed page 1", () -> list.getAdapter().getCount() == 12 && visibleTexts(rec).contains("Q币兑换1000.0元"));
		assertFalse(((SwipeRefreshLayout) pull).isRefreshing());
	}

	/**
	 * Records open from the Mine tab: the tab button, then the record entry, then the activity
	 * that the app asks for.
	 */
	private ExchangeRecActivity openRecords(MainActivity main) {
		main.findViewById(R.id.mine_ll).performClick();
		main.findViewById(R.id.mine_exchange_record).performClick();
		return follow(ExchangeRecActivity.class);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.rec_list);
	}

	/** A finger dragging over the view by dy px in ten steps, then lifting. */
	private static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// The finger starts 10 px inside the edge it moves away from. Each step adds dy, so the
		// whole drag is 10 × dy, e.g. 600 px for dy = 60, with moves 10 ms apart and the lift at
		// 120 ms.
		float x = v.getWidth() / 2f, y = dy < 0 ? v.getHeight() - 10 : 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 10 * dy, 0));
	}

	/** Chooses the pay type, fills the account, taps "兑换": the toast shown, or null. */
	private static String submit(Activity a, int payType, String account) {
		// Clearing the toasts first makes null mean that this submit showed none.
		ShadowToast.reset();
		click(a, payType);
		type(a, R.id.exchange_num, account);
		click(a, R.id.exchange_btn);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private double serverBalance() throws Exception {
		// GetUserInfo's msg holds a JSON object written as a string, so it is parsed a second time
		// to reach TotalMoney.
		JsonObject r = JsonParser.parseString(post("UserOperation", "GetUserInfo", "")).getAsJsonObject();
		return JsonParser.parseString(r.get("msg").getAsString()).getAsJsonObject().get("TotalMoney").getAsDouble();
	}

	/** A request of the same user from elsewhere (another device). */
	private String post(String t, String m, String fields) throws Exception {
		// The form body names the operation in _t and _m, takes userID from the stored UserID, and
		// appends fields as given, so they must already be form-encoded.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "mc.aspx").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("_t=" + t + "&_m=" + m + "&userID=" + prefs().getString("UserID", "") + "&" + fields).getBytes(StandardCharsets.UTF_8));
		}
		// The reply is read whole as UTF-8 text; an error status makes getInputStream throw.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
