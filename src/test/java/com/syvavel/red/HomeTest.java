/*
 * Exercises the Home tab against BackendServer: the dashboard and banner, grabbing a red packet in
 * a time slot, the share reward with its six-hour cooldown, and the invite dialog with its daily
 * cap of 30. Tests that depend on the time set a default TimeZone whose offset makes now read a
 * chosen local time, and give the server a clock in the same offset, so app and server agree on
 * slots and days. The default zone is JVM-wide, so restoreZone puts back the one saved when the
 * instance was built. Started activities are only read from the shadow application's queue, except
 * where relaunch follows MainActivity.
 */
package com.syvavel.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syvavel.red.activity.JFWallActivity;
import com.syvavel.red.activity.MainActivity;
import com.syvavel.red.activity.RedRuleActivity;
import com.syvavel.red.activity.SuperJFWallActivity;
import com.syvavel.red.main.App;
import com.syvavel.red.ui.HomeFragment;

import java.time.Clock;
import java.time.Duration;
import java.time.ZoneOffset;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J4-J7: the Home tab (HomeFragment in MainActivity) against the backend replacement. The app reads slots
 * and days from Calendar (the real clock in the default zone): tests that depend on the hour pick a zone
 * in which "now" is that hour, and give the replacement the same clock.
 */
public class HomeTest extends AppTest {
	private static final long HOUR = 3600000L;
	private final TimeZone zone = TimeZone.getDefault();
	private MainActivity main;

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** The device's local time (and the replacement's) reads hour:minute:30 now; returns the zone offset. */
	private long localTime(int hour, int minute) {
		// The offset takes now to hour:minute:30: the target time of day minus now, taken mod 24 h
		// and cut to whole seconds. E.g. at 10:00:00 UTC a target of 12:01 gives 43,290,000 −
		// 36,000,000 = 7,290,000 ms, which is +2:01:30, so local time reads 12:01:30. The extra 30
		// s leave half a minute before the shown minute turns.
		long offset = Math.floorMod((hour * 60 + minute) * 60000L + 30000 - System.currentTimeMillis(), 24 * HOUR) / 1000 * 1000;
		// Offsets above 12 h become negative, e.g. +22:50:30 becomes −1:09:30, which keeps the
		// value within ±12 h, inside ZoneOffset's ±18 h range.
		return zoneOffset(offset > 12 * HOUR ? offset - 24 * HOUR : offset);
	}

	private long zoneOffset(long offset) {
		// SimpleTimeZone with no daylight rule keeps this offset all year, and the app's Calendar
		// reads it as the default zone.
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
		// ZoneOffset takes whole seconds; localTime has already cut the offset to seconds, so
		// nothing is lost here.
		server.setClock(Clock.system(ZoneOffset.ofTotalSeconds((int) (offset / 1000))));
		return offset;
	}

	private View view(int id) {
		return main.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** The next activity the app asked for of this class (or, for an implicit intent, this action). */
	private static Intent started(String name) {
		Intent i;
		// Intents that don't match are taken off the queue and lost, so callers ask in the order
		// the app starts them. Explicit intents match by class, implicit ones by action; null
		// means the queue ran out.
		while ((i = shadowOf(app()).getNextStartedActivity()) != null)
			if (name.equals(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName()))
				return i;
		return null;
	}

	private void relaunch() {
		launch();
		main = follow(MainActivity.class);
	}

	/** Share tile → share dialog → WeChat Moments; the stand-in reports the share done. */
	private void shareTile() {
		waitFor("share button", () -> view(R.id.share_only).getVisibility() == View.GONE);
		view(R.id.share_ll).performClick();
		shownDialog().findViewById(R.id.share_wchat_circle).performClick();
		// This toast is the one RedPacketCallback shows on a Success reply, which also stores
		// ShareOnly and starts the six-hour countdown.
		waitFor("reward toast", () -> toast("分享成功,系统奖励1元"));
	}

	@Test
	public void j4DashboardAndBanner() {
		main = openMain(12.5);
		// The balance shows as seeded; with nothing earned today the day's profit is 0.0 and the
		// total equals the seeded 12.5.
		waitFor("dashboard", () -> text(R.id.money_balance).equals("12.5"));
		assertEquals("ID:" + App.userId, text(R.id.useridtv));
		assertEquals("今日收益：0.0元", text(R.id.today_profit));
		assertEquals("累计收益:12.5元", text(R.id.total_profit));
		ViewPager pager = (ViewPager) view(R.id.fra_home_vp);
		GridView dots = (GridView) view(R.id.fra_home_grid);
		// The dots mirror the pager: the current page's item is 1 and the others 0, so after the
		// auto-scroll to page 1 the values swap.
		waitFor("banner", () -> pager.getChildCount() == 2);
		assertEquals(2, dots.getAdapter().getCount());
		assertEquals(1, dots.getAdapter().getItem(0));
		waitFor("auto-scroll", () -> pager.getCurrentItem() == 1);
		assertEquals(0, dots.getAdapter().getItem(0));
		assertEquals(1, dots.getAdapter().getItem(1));

		// Page 0 opens the wall titled 红包专区; page 1 is a link banner, opened by
		// BannerLinkClickListener in RedRuleActivity with the banner's name and URL.
		pager.getChildAt(0).performClick();
		assertEquals("红包专区", started(JFWallActivity.class.getName()).getStringExtra("title"));
		pager.getChildAt(1).performClick();
		Intent link = started(RedRuleActivity.class.getName());
		assertEquals(server.baseUrl() + "rule.html", link.getStringExtra("url"));
		assertEquals("红包规则", link.getStringExtra("title"));

		// the tab's view made again (as a pager does with a page it let go): the banner loads a second time
		Fragment home = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof HomeFragment)
				home = f;
		// Detach and attach rebuild the fragment's view; both counts must stay at 2, not grow to
		// 4, so the reloaded banner replaces the old pages.
		main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
		main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
		ViewPager again = (ViewPager) view(R.id.fra_home_vp);
		waitFor("the banner again", () -> again.getAdapter() != null && again.getChildCount() == 2);
		assertEquals(2, again.getAdapter().getCount());
		assertEquals(2, ((GridView) view(R.id.fra_home_grid)).getAdapter().getCount());
	}

	@Test
	public void j5GrabRedPacket() {
		// At 12:01:30 the slot is open: the grab tip shows and the countdown row is hidden.
		localTime(12, 1);
		main = openMain(5);
		waitFor("open slot", () -> view(R.id.grap_only_tv).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view(R.id.grap_ll).getVisibility());
		view(R.id.red_ll).performClick();
		assertEquals(View.VISIBLE, shownDialog().findViewById(R.id.user_has_red_ll).getVisibility());
		shownDialog().findViewById(R.id.dia_take_red).performClick();
		Intent[] page = new Intent[1];
		waitFor("result page", () -> (page[0] = started(RedRuleActivity.class.getName())) != null);
		String url = page[0].getStringExtra("url");
		assertTrue(url, url.startsWith(server.baseUrl() + "Grab/index.aspx?money=") && url.contains("&UserId=" + App.userId + "&T="));
		// The granted amount travels in the result URL's money parameter; it is kept here to check
		// the credit later.
		double money = Double.parseDouble(url.replaceAll(".*money=([^&]*)&.*", "$1"));
		assertNull(shownDialog());
		assertEquals(View.VISIBLE, view(R.id.grap_ll).getVisibility());
		assertEquals("抢红包 18:00开始", text(R.id.sys_grab_red_time));
		// After the grab the countdown runs to the 18:00 slot: 5 h 58 min 30 s away, shown with
		// the seconds dropped as 5时58分.
		assertEquals("倒计时: 5时58分", text(R.id.fra_grab_red_Time));

		// Pausing and resuming the last started activity, MainActivity, makes it reload the
		// balance, which must rise by exactly the grabbed money.
		controllers.get(controllers.size() - 1).pause().resume();
		waitFor("credited balance", () -> Math.abs(Double.parseDouble(text(R.id.money_balance)) - 5 - money) < 0.001);
		assertEquals(View.VISIBLE, view(R.id.grap_ll).getVisibility());
	}

	@Test
	public void j6ShareForReward() throws Exception {
		main = openMain(10);
		waitFor("share button", () -> view(R.id.share_only).getVisibility() == View.GONE);
		assertEquals("分享红包", text(R.id.share_only_tv));
		view(R.id.share_ll).performClick();
		// Closing the dialog without a platform must not count as a share.
		shownDialog().findViewById(R.id.close_share_dia).performClick();
		assertNull(shownDialog());
		shareTile();
		// The shared link is the invite page with type=st on the server's base URL.
		assertEquals(server.baseUrl() + App.shoutuPage + "?type=st", shared("targetUrl"));
		assertNull(shownDialog());
		assertEquals(System.currentTimeMillis(), prefs().getLong("ShareOnly", 0), 5000);
		// Right after the share the countdown reads 5时59分 and the label is hidden; a tap then only
		// toasts.
		waitFor("countdown", () -> text(R.id.share_only_time).equals("还有5时59分"));
		assertEquals(View.GONE, view(R.id.share_only_tv).getVisibility());
		view(R.id.share_ll).performClick();
		assertTrue(toast("分享时间还没到哦!"));
		assertNull(shownDialog());

		// The next start asks the replacement (IsShare) and shows its countdown again.
		relaunch();
		// After the relaunch the countdown comes from the server's reply, which ProfitCallback
		// turns into shareTargetTime, and the balance is 10 + 1 = 11.0.
		waitFor("restored countdown", () -> text(R.id.share_only_time).equals("还有5时59分"));
		assertEquals("11.0", text(R.id.money_balance));
		view(R.id.share_ll).performClick();
		assertTrue(toast("分享时间还没到哦!"));
	}

	@Test
	public void j7InviteFriends() throws Exception {
		main = openMain(3);
		waitFor("user", () -> !App.userId.isEmpty() && text(R.id.money_balance).equals("3.0"));
		// The expected invite link is the server base, the invite page and the user's id, as the
		// copy action builds it.
		String invite = server.baseUrl() + App.shoutuPage + "?userid=" + App.userId;
		view(R.id.shoutu_ll).performClick();
		shownDialog().findViewById(R.id.close_dia_shoutu).performClick();
		assertNull(shownDialog());
		view(R.id.shoutu_ll).performClick();
		// A fresh day allows 30 invites, each worth 3元.
		assertEquals("今天还可以发30个红包", ((TextView) shownDialog().findViewById(R.id.shoutu_red_num)).getText().toString());
		assertEquals("好友领取红包后你可获得3元奖励", ((TextView) shownDialog().findViewById(R.id.shoutu_money)).getText().toString());
		shownDialog().findViewById(R.id.copy_detail).performClick();
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(invite, clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(toast("已经复制到剪切板"));
		assertNull(shownDialog());

		view(R.id.shoutu_ll).performClick();
		// Copying counted as one invite, so 30 − 1 = 29 are left.
		assertEquals("今天还可以发29个红包", ((TextView) shownDialog().findViewById(R.id.shoutu_red_num)).getText().toString());
		shownDialog().findViewById(R.id.share_message).performClick();
		// The SMS entry starts an implicit SENDTO intent with the invite text in sms_body.
		Intent sms = started(Intent.ACTION_SENDTO);
		assertEquals("smsto:", sms.getData().toString());
		assertEquals("【" + App.userId + App.rewardMessage + "】赶紧来领吧下载地址：" + invite, sms.getStringExtra("sms_body"));

		// Each platform share posts the link with IsRed=0 and counts once: copy 1 + SMS 1 + four
		// shares = 6.
		int[] platforms = {R.id.share_wxcircle, R.id.share_wexin, R.id.share_qzone, R.id.share_qq};
		for (int i = 0; i < platforms.length; i++) {
			view(R.id.shoutu_ll).performClick();
			shownDialog().findViewById(platforms[i]).performClick();
			waitFor("share done", () -> toast("分享成功"));
			ShadowToast.reset();
			assertEquals(invite + "&IsRed=0", shared("targetUrl"));
		}
		assertEquals(6, prefs().getInt("SurplusRedCount", 0));

		// The Exchange tab's invite button opens the same dialog with the same count.
		view(R.id.inv_friend).performClick();
		// The Exchange tab uses the same count, 30 − 6 = 24, and its copy raises the stored count
		// to 7.
		assertEquals("今天还可以发24个红包", ((TextView) shownDialog().findViewById(R.id.shoutu_red_num)).getText().toString());
		shownDialog().findViewById(R.id.copy_detail).performClick();
		assertEquals(7, prefs().getInt("SurplusRedCount", 0));
	}

	@Test
	public void grabSlotWindowClosedAndSoldOut() {
		// 13:10:30 is outside a slot: 18:00 is 4 h 49 min 30 s away, shown as 4时49分, and the red
		// tile opens the no-red dialog.
		localTime(13, 10);
		main = openMain(5);
		waitFor("countdown", () -> view(R.id.grap_ll).getVisibility() == View.VISIBLE);
		assertEquals("抢红包 18:00开始", text(R.id.sys_grab_red_time));
		assertEquals("倒计时: 4时49分", text(R.id.fra_grab_red_Time));
		view(R.id.red_ll).performClick();
		assertEquals(View.VISIBLE, shownDialog().findViewById(R.id.user_no_red_ll).getVisibility());
		shownDialog().findViewById(R.id.close_user_red_dia).performClick();
		assertNull(shownDialog());
		view(R.id.red_ll).performClick();
		shownDialog().findViewById(R.id.goto_redarea_rll).performClick();
		assertNotNull(started(JFWallActivity.class.getName()));
		assertNull(shownDialog());

		// At 21:30:30 the day's last slot has passed; the next is tomorrow at 12:00, 14 h 29 min
		// 30 s away.
		localTime(21, 30);
		controllers.get(controllers.size() - 1).pause().resume();
		assertEquals("明天12:00开始", text(R.id.sys_grab_red_time));
		assertEquals("倒计时:14时29分", text(R.id.fra_grab_red_Time));

		// After a fresh login the grab dialog opens at once; the replacement allows a first grab at any time...
		localTime(13, 10);
		// isload 0 makes MainActivity open the grab dialog at once, as after a login.
		main = (MainActivity) start(new Intent(app(), MainActivity.class).putExtra("isload", 0));
		waitFor("auto grab dialog", () -> shownDialog() != null);
		shownDialog().findViewById(R.id.dia_take_red).performClick();
		waitFor("result page", () -> started(RedRuleActivity.class.getName()) != null);
		// ... and refuses outside a slot afterwards: the sold-out toast, the dialog closes.
		main = (MainActivity) start(new Intent(app(), MainActivity.class).putExtra("isload", 0));
		waitFor("auto grab dialog", () -> shownDialog() != null);
		shownDialog().findViewById(R.id.dia_take_red).performClick();
		waitFor("sold out", () -> toast("红包已抢完") && shownDialog() == null);
		assertNull(started(RedRuleActivity.class.getName()));
		assertEquals(View.VISIBLE, view(R.id.grap_ll).getVisibility());
	}

	@Test
	public void shareTileByLifetimeIncome() {
		// Lifetime income picks the tile: 60 shows 超级红包专区 and opens SuperJFWallActivity, while 150
		// shows 大头鸟红包专区 and opens neither that activity nor a dialog.
		main = openMain(60);
		waitFor("tier label", () -> text(R.id.share_only_tv).equals("超级红包专区"));
		view(R.id.share_ll).performClick();
		assertNotNull(started(SuperJFWallActivity.class.getName()));
		assertNull(shownDialog());

		App.userId = "";	// another install: a new process starts without the first user
		main = openMain(150);
		waitFor("tier label", () -> text(R.id.share_only_tv).equals("大头鸟红包专区"));
		view(R.id.share_ll).performClick();
		assertNull(started(SuperJFWallActivity.class.getName()));
		assertNull(shownDialog());
	}

	@Test
	public void shareCooldownOver() {
		// A share 7 hours ago: the replacement's clock and the app's stored share time both lie 7 h back.
		server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(-7)));
		main = openMain(10);
		shareTile();
		// Moving ShareOnly back 7 h matches the server's record of the share, both past the
		// six-hour cooldown.
		prefs().edit().putLong("ShareOnly", prefs().getLong("ShareOnly", 0) - 7 * HOUR).commit();
		server.setClock(Clock.systemDefaultZone());

		relaunch();
		shareTile();
		relaunch();
		// Two rewards on the seeded 10 give 12.0, and the countdown restarts from the second
		// share.
		waitFor("second reward", () -> text(R.id.money_balance).equals("12.0"));
		waitFor("countdown", () -> text(R.id.share_only_time).equals("还有5时59分"));
	}

	@Test
	public void inviteDailyCap() {
		// 23:50:30 leaves 20 min to local midnight, so the later 20 min shift lands at 00:10:30 of
		// the next day.
		long offset = localTime(23, 50);
		main = openMain(3);
		// Thirty copies use up the day's cap.
		for (int i = 0; i < 30; i++) {
			view(R.id.shoutu_ll).performClick();
			shownDialog().findViewById(R.id.copy_detail).performClick();
		}
		ShadowToast.reset();
		view(R.id.shoutu_ll).performClick();
		// At the cap the tile only toasts, and the Exchange tab's invite button opens nothing
		// either.
		assertTrue(toast("您今天已经分享了30个红包了，请明天再来哦~"));
		assertNull(shownDialog());
		view(R.id.inv_friend).performClick();
		assertNull(shownDialog());

		// The count is kept per day: after midnight the dialog opens with 30 again.
		zoneOffset(offset + 20 * 60000L);
		view(R.id.shoutu_ll).performClick();
		assertEquals("今天还可以发30个红包", ((TextView) shownDialog().findViewById(R.id.shoutu_red_num)).getText().toString());
	}
}
