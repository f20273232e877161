/*
 * Two-tab screen that pages between a hot-task fragment and a margin-reward fragment in a
 * ViewPager. Clicking a tab's layout or its text selects page 0 (hot tasks) or page 1 (margin
 * rewards), and the back area finishes the activity. The pager adapter is given this activity, and
 * page changes go to SuperJFWallPageChangeListener; switchTab is the hook for recolouring the tabs
 * from there. The static instance field lets other code move the pager through setCurrentPage
 * while this screen is alive.
 */
package com.syvavel.red.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.ui.HotTaskFragment;
import com.syvavel.red.ui.MarginRewardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself, so one switch in onClick serves all five clickable views.
 */
public class SuperJFWallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Points at the most recently created instance. It is set in onCreate and cleared when that
     * instance is destroyed.
     */
    public static SuperJFWallActivity instance;

    private RelativeLayout topBackLayout;
    private LinearLayout hotTaskLayout;
    private TextView hotTaskText;
    private View hotTaskDivider;
    private LinearLayout marginRewardLayout;
    private TextView marginRewardText;
    private View marginRewardDivider;

    private ViewPager viewPager;

    /**
     * Holds the two fragments in page order: index 0 is hot tasks and index 1 is margin rewards.
     * These match the page numbers used in onClick.
     */
    List<Fragment> fragments;

    private HotTaskFragment hotTaskFragment;
    private MarginRewardFragment marginRewardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_super_jfwall);
        instance = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points here. Destroying an older instance
        // after a newer one was created therefore leaves the newer one reachable.
        if (instance == this)
            instance = null;
    }

    /**
     * Does nothing until initViews has set the pager. Page numbers follow the order of the
     * fragments list, for example 1 shows margin rewards.
     */
    public void setCurrentPage(int page) {
        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        }
    }

    private void initViews() {
        topBackLayout = (RelativeLayout) findViewById(R.id.sjfwall_back_layout);

        hotTaskLayout = (LinearLayout) findViewById(R.id.hot_task_ll);
        hotTaskText = (TextView) findViewById(R.id.hot_task_tv);
        hotTaskDivider = findViewById(R.id.hot_task_divider);

        marginRewardLayout = (LinearLayout) findViewById(R.id.margin_reward_ll);
        marginRewardText = (TextView) findViewById(R.id.margin_reward_tv);
        marginRewardDivider = findViewById(R.id.margin_reward_divider);

        viewPager = (ViewPager) findViewById(R.id.sjfwall_vp);

        // The divider views get no listener, so only the layout and the text of each tab respond
        // to clicks.
        topBackLayout.setOnClickListener(this);
        hotTaskLayout.setOnClickListener(this);
        hotTaskText.setOnClickListener(this);
        marginRewardLayout.setOnClickListener(this);
        marginRewardText.setOnClickListener(this);

        hotTaskFragment = new HotTaskFragment();
        marginRewardFragment = new MarginRewardFragment();

        // The list is filled before the adapter is created and set on the pager.
        fragments = new ArrayList<>();
        fragments.add(hotTaskFragment);
        fragments.add(marginRewardFragment);

        viewPager.setAdapter(new SuperJFWallPagerAdapter(this, getSupportFragmentManager()));
        // setOnPageChangeListener keeps a single listener, so setting it replaces any previous
        // one.
        viewPager.setOnPageChangeListener(new SuperJFWallPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sjfwall_back_layout:
                finish();
                break;
            case R.id.hot_task_ll:
            case R.id.hot_task_tv:
                // A tab click only moves the pager. The colours change only when switchTab runs.
                viewPager.setCurrentItem(0);
                break;
            case R.id.margin_reward_ll:
            case R.id.margin_reward_tv:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    // Lets the page change listener update the tab highlighting
    static void switchTab(SuperJFWallActivity activity, boolean showHot) {
        activity.updateTabs(showHot);
    }

    /**
     * true highlights hot tasks with a white background and normal_red text and divider, and greys
     * margin rewards; false does the reverse. Both branches set all six views, so no colours are
     * left over from the previous tab.
     */
    private void updateTabs(boolean showHot) {
        if (showHot) {
            hotTaskLayout.setBackgroundColor(getResources().getColor(R.color.white));
            hotTaskText.setTextColor(getResources().getColor(R.color.normal_red));
            hotTaskDivider.setBackgroundColor(getResources().getColor(R.color.normal_red));

            marginRewardDivider.setBackgroundColor(Color.rgb(213, 213, 213));
            marginRewardLayout.setBackgroundColor(Color.rgb(220, 220, 220));
            marginRewardText.setTextColor(Color.rgb(100, 100, 100));
        } else {
            marginRewardLayout.setBackgroundColor(getResources().getColor(R.color.white));
            marginRewardText.setTextColor(getResources().getColor(R.color.normal_red));
            marginRewardDivider.setBackgroundColor(getResources().getColor(R.color.normal_red));

            hotTaskDivider.setBackgroundColor(Color.rgb(213, 213, 213));
            hotTaskLayout.setBackgroundColor(Color.rgb(220, 220, 220));
            hotTaskText.setTextColor(Color.rgb(100, 100, 100));
        }
    }
}
