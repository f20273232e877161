/*
 * Drives the offer-wall hub, the wall screen's hot-task and follow-up tabs, the task detail screen
 * and the package install and removal receiver against the test backend server. The server's clock
 * is fixed and only moves when at() is called, so play times are exact. call() reads and sets the
 * server state directly, and install() and broadcast() act for the device's installer. comeBack()
 * stands for the user returning to the app, and settle() waits out the app's HTTP threads before
 * the clock moves. Static app state is reset before each test, and the app's timer threads are
 * interrupted after it.
 */
package com.syvavel.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvavel.red.activity.JFWallActivity;
import com.syvavel.red.activity.JFWallDetailActivity;
import com.syvavel.red.activity.SuperJFWallActivity;
import com.syvavel.red.bean.RecommendBean;
import com.syvavel.red.push.AppReceiver;
import com.syvavel.red.ui.MarginRewardFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import net.tsz.afinal.http.AjaxCallBack;

/** J10-J13, J23: offer walls, hot tasks, the app-download task, follow-up rewards, the install receiver. */
public class TaskTest extends AppTest {

	@Before
	public void fresh() {
		// These static fields keep their values from one test to the next in the same JVM, so each
		// test sets them again before opening screens.
		MarginRewardFragment.selectedIndex = 0;
		JFWallDetailActivity.currentInstance = null;
		at(0);
	}

	/** The app's 240-s check timers sleep for real: they end with the test. */
	@After
	public void stopTimers() {
		// Walks every live thread and interrupts only the threads of the two timer classes.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof JFWallDetailActivity.TimeoutThread || t instanceof MarginRewardFragment.ReloadTimerThread)
				t.interrupt();
	}

	private void at(long seconds) {
		// Offsets count from one fixed base instant: at(180) is three minutes after the base and
		// at(86400) is exactly one day after it.
		server.setClock(Clock.fixed(Instant.parse("2024-05-06T02:00:00Z").plusSeconds(seconds), ZoneOffset.UTC));
	}

	private static void idle() {
		// Runs the main-looper tasks that are due now, so posted UI work and receivers finish
		// before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String toast() {
		// Returns the latest toast of the whole test, which may be an older one, so some waits
		// reset ShadowToast first.
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A request to the replacement as the app's user (preconditions and balances). */
	private String call(String module, String method, String params) throws Exception {
		// POSTs a form body to mc.aspx. The params string must begin with '&' and is not
		// URL-encoded, and the userID is empty if none is stored yet.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "mc.aspx").openConnection();
		c.setDoOutput(true);
		// The whole reply is read and decoded as UTF-8, so the callers can search it for JSON
		// fragments.
		c.getOutputStream().write(("_t=" + module + "&_m=" + method + "&type=0&userID=" + prefs().getString("UserID", "") + params).getBytes());
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	/** The device's installer: the package with a launcher activity, then its broadcast. */
	private static void install(String pkg) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		// Registers a launcher activity named pkg.Main, so the app can find an activity for the
		// package when it starts it.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		pm.installPackage(info);
		pm.addActivityIfNotPresent(main);
		pm.addIntentFilterForActivity(main, launcher);
		broadcast(Intent.ACTION_PACKAGE_ADDED, pkg);
	}

	/** Robolectric keeps only the actions of manifest filters, not the package scheme: address the receiver. */
	private static void broadcast(String action, String pkg) {
		// Naming the receiver class delivers the intent even though the package: data would not
		// match the filter, and idle() lets the receiver run before this returns.
		app().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).setClass(app(), AppReceiver.class));
		idle();
	}

	/** Whether the app has started the package's activity (drains the started intents). */
	private static boolean launched(String pkg) {
		boolean seen = false;
		// Drains the whole queue, including intents for other packages, so a later call only sees
		// activities started after this one.
		for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; )
			seen |= i.getComponent() != null && pkg.equals(i.getComponent().getPackageName());
		return seen;
	}

	/** The person leaves for the task app and comes back. */
	private void comeBack(Activity a) {
		for (ActivityController<?> c : controllers)
			if (c.get() == a)
				c.pause().resume();
		idle();
	}

	private static AdapterView<?> grid(Activity hub) {
		return (AdapterView<?>) hub.findViewById(R.id.jifen_grid);
	}

	private JFWallActivity openHub(double money) {
		openMain(money).findViewById(R.id.jifen_ll).performClick();
		JFWallActivity hub = follow(JFWallActivity.class);
		// The wall list arrives asynchronously, so the grid is empty until the reply is bound.
		waitFor("the walls", () -> grid(hub).getCount() > 0);
		return hub;
	}

	private static void tapWall(Activity hub, String name) {
		// Each item whose name matches is clicked; if no name matches, nothing is clicked and
		// nothing fails here.
		for (int i = 0; i < grid(hub).getCount(); i++)
			if (name.equals(((RecommendBean) grid(hub).getItemAtPosition(i)).getName()))
				grid(hub).performItemClick(null, i, i);
		idle();
	}

	private SuperJFWallActivity openSuper(Activity hub) {
		tapWall(hub, "超级");
		return follow(SuperJFWallActivity.class);
	}

	/** A pull to refresh: the spinner, then the app's listener, which the widget calls when its pull animation ends. */
	private static SwipeRefreshLayout pull(Activity a, int layoutId) throws Exception {
		SwipeRefreshLayout layout = (SwipeRefreshLayout) a.findViewById(layoutId);
		// setRefreshing(true) only shows the spinner and does not call the listener, so the
		// private listener is fetched by reflection and called.
		layout.setRefreshing(true);
		// This depends on the support library's private field name mListener; if that name
		// changes, the lookup throws NoSuchFieldException.
		java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
		idle();
		return layout;
	}

	/** Waits until the app's requests (threads of the HTTP stand-in, or just started) are answered. */
	private static void settle() {
		// Settled means the main looper is idle and no thread is either a new "Thread-N" with an
		// empty stack or has a FinalHttp frame on its stack.
		waitFor("the app's requests", () -> shadowOf(Looper.getMainLooper()).isIdle() && Thread.getAllStackTraces().entrySet().stream()
				.noneMatch(e -> e.getKey().getName().startsWith("Thread-") && e.getValue().length == 0
						|| Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("net.tsz.afinal.FinalHttp"))));
	}

	private static ListView waitRows(Activity a, int listId, int n) {
		ListView list = (ListView) a.findViewById(listId);
		// Footers are left out of the count: 10 rows with the load-more footer give an adapter
		// count of 11.
		waitFor(n + " rows", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == n);
		return list;
	}

	private static void tapRow(ListView list, int i) {
		list.performItemClick(null, i, i);
		idle();
	}

	private static boolean red(Activity a, int textId) {
		// A tab counts as selected when its text colour equals the normal_red resource.
		return ((TextView) a.findViewById(textId)).getCurrentTextColor() == a.getResources().getColor(R.color.normal_red);
	}

	/** Stage 0 of the tasks done on the replacement (claimed, played 180 s); the clock on the next day. */
	private void doneFirstStage(String... ids) throws Exception {
		// Every task is claimed before any is marked done, and the clock then moves to 180 s so
		// each check sees three minutes of play.
		for (String id : ids)
			call("TaskOperation", "ReceiveTask", "&taskID=" + id);
		for (String id : ids)
			call("TaskOperation", "DoneTask", "&taskID=" + id);
		at(180);
		for (String id : ids)
			assertTrue(call("TaskOperation", "IsDoneTask", "&cls=1&taskID=" + id).contains("\"msg\":\"Success\""));
		// The clock is left one day after the base, which is where the follow-up stage tests
		// start.
		at(86400);
	}

	private void assertTaskIncome(String yuan) throws Exception {
		// The statistic sits as a JSON string inside the reply, so its quotes appear
		// backslash-escaped in the raw body.
		assertTrue(call("RedPackageOperation", "GetStatistic", "").contains("\\\"YYMoney\\\":" + yuan));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void wallHub() throws Exception {
		JFWallActivity hub = openHub(150);
		// At 150 the hub shows 5 walls, while at 60 it shows 4 walls (see
		// wallTierAndFiveTaskLimit).
		assertEquals(5, grid(hub).getCount());
		// The list callback class is not public, so it is built by reflection with the hub as its
		// owner.
		java.lang.reflect.Constructor<?> reply = Class.forName("com.syvavel.red.activity.JFWallListCallBack").getDeclaredConstructor(JFWallActivity.class);
		reply.setAccessible(true);
		((AjaxCallBack<Object>) reply.newInstance(hub)).onSuccess("{\"code\":\"Failure\",\"msg\":\"服务器繁忙，请稍后再试\"}");	// a refusal has no Content
		// A refusal reply has no Content, and the grid keeps its 5 walls.
		assertEquals(5, grid(hub).getCount());
		assertTrue(visibleTexts(hub).contains("大头鸟红包专区"));
		assertTrue(visibleTexts(hub).contains("完成度：0/35"));
		tapWall(hub, "有米");
		assertEquals("积分墙退出了", toast());
		tapWall(hub, "多盟");
		assertEquals("积分墙已退出!", toast());
		openSuper(hub);
	}

	@Test
	public void wallTierAndFiveTaskLimit() {
		// Five tasks are already marked done on this wall, so the hub shows 5/35 and tapping the
		// wall gives the limit toast.
		server.setWallDone("点乐", 5);
		JFWallActivity hub = openHub(60);
		assertEquals(4, grid(hub).getCount());
		assertFalse(visibleTexts(hub).contains("大头鸟红包专区"));
		assertTrue(visibleTexts(hub).contains("完成度：5/35"));
		tapWall(hub, "点乐");
		assertEquals("该积分墙已经做了5个任务了，到别的积分墙做吧！", toast());
	}

	@Test
	public void hotTasks() {
		SuperJFWallActivity sup = openSuper(openHub(60));
		// The first page holds 10 hot tasks.
		ListView hot = waitRows(sup, R.id.hot_task_list, 10);
		for (String s : new String[] {"天天消消乐", "+8毛", "+1.5毛"})
			assertTrue(s, visibleTexts(sup).contains(s));
		ViewPager pager = (ViewPager) sup.findViewById(R.id.sjfwall_vp);
		// Tapping the tab moves the pager to page 1 and colours that label; swiping back to page 0
		// moves the colour to the hot-task label.
		sup.findViewById(R.id.margin_reward_ll).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(red(sup, R.id.margin_reward_tv));
		pager.setCurrentItem(0);
		idle();
		assertTrue(red(sup, R.id.hot_task_tv));
		assertFalse(red(sup, R.id.margin_reward_tv));
		// Row 2 opens the server's game page through an ACTION_VIEW intent, while row 0 opens the
		// detail screen for task 101.
		tapRow(hot, 2);
		Intent web = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(server.baseUrl() + "game/index.html", web.getDataString());
		tapRow(hot, 0);
		JFWallDetailActivity detail = follow(JFWallDetailActivity.class);
		assertEquals(101, detail.getIntent().getIntExtra("taskid", 0));
	}

	@Test
	public void hotTaskPaging() throws Exception {
		SuperJFWallActivity sup = openSuper(openHub(60));
		ListView hot = waitRows(sup, R.id.hot_task_list, 10);
		// Position 10 comes after the 10 rows, so this returns the footer view.
		View footer = hot.getAdapter().getView(10, null, hot);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.findViewById(R.id.fv_load_moretask_ll).performClick();
		// The second page brings 2 more rows for 12 in all, and the footer then hides because
		// there is nothing left to load; a pull refresh brings back the first page and the footer.
		waitRows(sup, R.id.hot_task_list, 12);
		assertEquals(View.GONE, footer.getVisibility());
		pull(sup, R.id.hot_task_refreshlayout);
		waitRows(sup, R.id.hot_task_list, 10);
		assertEquals(View.VISIBLE, footer.getVisibility());

		// The port is kept so the restarted server answers at the address the app already uses.
		int port = server.port();
		server.stop();
		// Scrolling to the end with the server stopped starts a load-more that fails; idleFor runs
		// the scroll so the retry footer can appear.
		hot.smoothScrollBy(5000, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View retry = footer.findViewById(R.id.fv_load_defeat_ll);
		waitFor("the retry footer", () -> retry.getVisibility() == View.VISIBLE);
		server = BackendServer.start(port);
		retry.performClick();
		waitRows(sup, R.id.hot_task_list, 12);

		server.stop();
		// Back at the top, a pull refresh with the server stopped must show the error toast and
		// stop the spinner.
		hot.setSelection(0);
		idle();
		SwipeRefreshLayout spinner = pull(sup, R.id.hot_task_refreshlayout);
		waitFor("the error toast", () -> "网络加载异常！".equals(toast()));
		assertFalse(spinner.isRefreshing());
		// The server field points at a running server again before the test ends.
		server = BackendServer.start(port);
	}

	@Test
	public void appDownloadTask() throws Exception {
		SuperJFWallActivity sup = openSuper(openHub(60));
		tapRow(waitRows(sup, R.id.hot_task_list, 10), 0);
		JFWallDetailActivity detail = follow(JFWallDetailActivity.class);
		waitFor("the claim state", () -> "立即下载".equals(text(detail, R.id.task_download_tv)));
		for (String s : new String[] {"天天消消乐", "2.4万下载", "8毛", "下载安装并试玩3分钟", "+5毛", "+1毛"})
			assertTrue(s + " in " + visibleTexts(detail), visibleTexts(detail).contains(s));

		detail.findViewById(R.id.task_download_tv).performClick();
		// A one-element array lets the lambda store the intent it found, because a lambda can only
		// capture effectively final locals.
		Intent[] installer = new Intent[1];
		waitFor("the installer", () -> (installer[0] = shadowOf(app()).getNextStartedActivity()) != null
				&& "application/vnd.android.package-archive".equals(installer[0].getType()));
		assertEquals("正在下载", text(detail, R.id.task_download_tv));
		// After the click, the downloaded file is 4096 bytes, the progress view reads 100 and the
		// claim counter is 1.
		assertEquals(4096, new java.io.File(installer[0].getData().getPath()).length());
		assertEquals(100, ((com.syvavel.red.view.DownTaskProgressView) detail.findViewById(R.id.taskProgressView)).getCurrentCount(), 0);
		assertEquals(1, prefs().getInt("com.example.xiaoxiao领取任务", 0));

		// The install broadcast makes the app start the task app and show the step toast.
		install("com.example.xiaoxiao");
		waitFor("the task app", () -> launched("com.example.xiaoxiao"));
		assertEquals("下载安装并试玩3分钟", toast());
		// At 180 s the task has been played for the full three minutes, so returning to the app
		// finishes the detail screen and opens page 1 of the pager.
		at(180);
		comeBack(detail);
		waitFor("the reward", detail::isFinishing);
		assertEquals("任务已完成，请返回查看奖励", toast());
		assertEquals(1, ((ViewPager) sup.findViewById(R.id.sjfwall_vp)).getCurrentItem());
		// The first stage of task 101 pays 0.5.
		assertTaskIncome("0.5");
	}

	@Test
	public void claimStateAndPlayTime() throws Exception {
		JFWallActivity hub = openHub(60);
		// The task is claimed on the server and the package is installed before the screen opens,
		// so the button goes straight to its open-app state.
		call("TaskOperation", "ReceiveTask", "&taskID=102");
		install("com.example.paoku");
		tapRow(waitRows(openSuper(hub), R.id.hot_task_list, 10), 1);
		JFWallDetailActivity detail = follow(JFWallDetailActivity.class);
		View button = detail.findViewById(R.id.task_download_tv);
		waitFor("claimed and installed", () -> "打开应用".equals(text(detail, R.id.task_download_tv)));
		button.performClick();
		assertTrue(launched("com.example.paoku"));
		waitFor("the first step", () -> "下载注册并试玩3分钟".equals(toast()));
		settle();
		// At 179 s the task is one second short of 180 s; the second start happens at 179 s, so
		// 359 s is exactly 180 s after it.
		at(179);
		comeBack(detail);
		waitFor("keep playing", () -> "任务还未完成哦，请再玩一会哦~".equals(toast()));
		button.performClick();
		settle();
		at(359);
		comeBack(detail);
		waitFor("the reward", detail::isFinishing);
		assertTaskIncome("0.8");
	}

	@Test
	public void followUpReward() throws Exception {
		JFWallActivity hub = openHub(60);
		// After the first stage, the clock sits one day later and the follow-up tab lists one
		// task.
		doneFirstStage("101");
		install("com.example.xiaoxiao");
		SuperJFWallActivity sup = openSuper(hub);
		sup.findViewById(R.id.margin_reward_ll).performClick();
		ListView margin = waitRows(sup, R.id.margin_reward_list, 1);
		for (String s : new String[] {"天天消消乐", "描述：下载安装后试玩3分钟", "2毛", "可 进 行"})
			assertTrue(s, visibleTexts(sup).contains(s));
		tapRow(margin, 0);
		waitFor("the start", () -> "下载安装后试玩3分钟".equals(toast()));
		assertTrue(launched("com.example.xiaoxiao"));
		settle();
		// 100 s into the day is too short, so the task starts again at that point; 300 s into the
		// day is 200 s after the restart, which earns the reward.
		at(86400 + 100);
		comeBack(sup);
		waitFor("play longer", () -> "任务还未完成哦，请再玩一会哦~".equals(toast()));
		tapRow(margin, 0);
		settle();
		at(86400 + 300);
		comeBack(sup);
		waitFor("the reward", () -> "任务已完成，请返回查看奖励".equals(toast()));
		// The income of 0.7 is the first stage's 0.5 plus this stage's 0.2.
		assertTaskIncome("0.7");
		// Returning to the app reloads the list, which now shows the next stage as not yet due.
		comeBack(sup);
		waitFor("the next stage not due", () -> visibleTexts(sup).contains("不 可 进 行"));
		settle();
		server.stop();
		// Clears the earlier toasts so the wait below only matches a toast shown after the failed
		// refresh.
		ShadowToast.reset();
		SwipeRefreshLayout spinner = pull(sup, R.id.margin_reward_refreshlayout);
		waitFor("the error toast", () -> "网络加载异常！".equals(toast()));
		assertFalse(spinner.isRefreshing());
	}

	@Test
	public void installAndRemoval() throws Exception {
		JFWallActivity hub = openHub(60);
		doneFirstStage("101", "102");
		// Marks paoku as claimed, so tapping its follow-up row starts the download, which then
		// stores the package name under its own key.
		prefs().edit().putInt("com.example.paoku领取任务", 1).commit();	// claimed on the detail screen before
		SuperJFWallActivity sup = openSuper(hub);
		sup.findViewById(R.id.margin_reward_ll).performClick();
		ListView margin = waitRows(sup, R.id.margin_reward_list, 2);
		tapRow(margin, 1);
		waitFor("the download", () -> "com.example.paoku".equals(prefs().getString("com.example.paoku", "")));
		install("com.example.paoku");
		waitFor("the start", () -> "下载注册并试玩3分钟".equals(toast()));
		assertTrue(launched("com.example.paoku"));
		// Removing a package that has an active task shows the warning toast.
		broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.paoku");
		assertEquals("删除应用后就没有奖励咯，亲！~", toast());

		// xiaoxiao was not started from the list in this test, so installing and removing it must
		// start nothing and show no toast.
		int toasts = ShadowToast.shownToastCount();
		install("com.example.xiaoxiao");
		broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.xiaoxiao");
		assertFalse(launched("com.example.xiaoxiao"));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
