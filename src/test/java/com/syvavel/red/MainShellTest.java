/*
 * Robolectric tests of the main screen's shell: tab switching by click and by page change, the
 * wrap-around `MyViewPager`, the user ident and balance shown after start, and the way out through
 * back. A tab counts as highlighted only when its text has exactly the colour rgb(254, 40, 55).
 * The exit tests show that back first offers the lottery, unless the `IsOrderSuccess` tag marks
 * the gift as claimed.
 */
package com.syvavel.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.delivery.tool.FRDChannel;
import com.free.delivery.tool.FRDPost;
import com.syvavel.red.activity.MainActivity;
import com.syvavel.red.main.App;
import com.syvavel.red.view.MyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J3: the main shell's tabs (and the wrap-around pager), the user refresh, the ident and push tags, and the way out. */
public class MainShellTest extends AppTest {

	private static boolean highlighted(MainActivity main, int textId) {
		// The colour is compared exactly; any other shade counts as not highlighted.
		return ((TextView) main.findViewById(textId)).getCurrentTextColor() == Color.rgb(254, 40, 55);
	}

	@Test
	public void wrapAroundPagerStepsOverAllItsPages() {
		// A bare activity hosts the pager with a four-page adapter, so the wrap-around is tested
		// apart from the app's own screens.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MyViewPager pager = new MyViewPager(a);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 4;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(a);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		a.setContentView(pager);
		waitFor("the pages", () -> pager.getChildCount() > 0);
		// A rightward swipe on page 0 lands on the last page (3), and a leftward swipe on page 3
		// goes back to 0.
		swipe(pager, 100, 50);	// back from the first page: the last
		assertEquals(3, pager.getCurrentItem());
		swipe(pager, 50, 100);	// on from the last page: the first
		assertEquals(0, pager.getCurrentItem());
	}

	private static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// The gesture is only a down and an up 100 ms apart at height 100, with no move events in
		// between.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void tabsByClickAndSwipe() {
		MainActivity main = openMain(3);
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_vpager);
		TextView title = (TextView) main.findViewById(R.id.main_title);

		main.findViewById(R.id.exchange_ll).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("兑换中心", title.getText().toString());
		assertTrue(highlighted(main, R.id.exchange_tv));
		assertFalse(highlighted(main, R.id.home_tv));

		main.findViewById(R.id.mine_ll).performClick();
		// On the Mine tab the shared title bar is hidden rather than retitled.
		assertEquals(View.GONE, title.getVisibility());

		// Changing the page in code counts as a swipe: the highlight must follow the page change,
		// not just a tab click.
		pager.setCurrentItem(0);
		waitFor("the swipe", () -> highlighted(main, R.id.home_tv));
		assertFalse(highlighted(main, R.id.mine_tv));
	}

	@Test
	public void userIdentAndTagsOnStart() {
		MainActivity main = openMain(7.25);
		// The wait ends once the stored `Ident` starts with "A". The server must then have seen
		// exactly one ident request, and the stored user id must match `App.currentUser`.
		waitFor("ident and tags", () -> prefs().getString("Ident", "").startsWith("A"));
		assertEquals(1, server.idents.size());
		assertEquals(prefs().getString("UserID", ""), "" + App.currentUser.getUserID());
		assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("7.25"));
	}

	@Test
	public void backOffersTheLotteryThenExits() {
		MainActivity main = openMain(1);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("继续退出"));
		shownDialog().findViewById(R.id.exit_close).performClick();
		assertTrue(visibleTexts(main).contains("您确定要退出超级红包吗？"));
		shownDialog().findViewById(R.id.exit_close).performClick();
		waitFor("exit", main::isFinishing);
		// Leaving must finish every activity the test opened, not just the main one.
		assertTrue(controllers.stream().allMatch(c -> c.get().isFinishing()));
	}

	@Test
	public void withTheGiftClaimedBackGoesStraightToExit() {
		MainActivity main = openMain(1);
		// Marking the gift as claimed through the `IsOrderSuccess` tag makes back skip the lottery
		// offer.
		FRDChannel.setTagStrings(app(), "IsOrderSuccess", FRDPost.customerId);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(visibleTexts(main).contains("您确定要退出超级红包吗？"));
	}
}
