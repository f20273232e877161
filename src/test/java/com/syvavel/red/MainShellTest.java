package com.syvavel.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.free.delivery.tool.FRDChannel;
import com.free.delivery.tool.FRDPost;
import com.syvavel.red.activity.MainActivity;
import com.syvavel.red.main.App;

import org.junit.Test;

/** J3: the main shell's tabs, the user refresh, the ident and push tags, and the way out. */
public class MainShellTest extends AppTest {

	private static boolean highlighted(MainActivity main, int textId) {
		return ((TextView) main.findViewById(textId)).getCurrentTextColor() == Color.rgb(254, 40, 55);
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
		assertEquals(View.GONE, title.getVisibility());

		pager.setCurrentItem(0);
		waitFor("the swipe", () -> highlighted(main, R.id.home_tv));
		assertFalse(highlighted(main, R.id.mine_tv));
	}

	@Test
	public void userIdentAndTagsOnStart() {
		MainActivity main = openMain(7.25);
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
		assertTrue(controllers.stream().allMatch(c -> c.get().isFinishing()));
	}

	@Test
	public void withTheGiftClaimedBackGoesStraightToExit() {
		MainActivity main = openMain(1);
		FRDChannel.setTagStrings(app(), "IsOrderSuccess", FRDPost.customerId);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(visibleTexts(main).contains("您确定要退出超级红包吗？"));
	}
}
