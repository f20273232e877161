/*
 * Runs the home dashboard: it shows the user's ID, balance and profit figures, a banner pager of
 * recommended tasks, a countdown to the next daily grab hour (12, 18 or 20) and a countdown to the
 * end of a share window. Cached values from AppPrefs are drawn first in initViews, and showUser
 * replaces them with the live user in onResume. A three-thread scheduler runs minute tasks
 * (SlotTask, CountdownTask) that post Messages to uiHandler instead of touching views. The stored
 * lifetime profit ("LJMoney") picks a tier that changes the share tile and where its click leads.
 * Share dialogs are built once and reused, and every share goes through shareContent.
 */
package com.syvavel.red.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aow.android.DAOW;

import com.syvavel.red.R;
import com.syvavel.red.activity.JFWallActivity;
import com.syvavel.red.activity.SuperJFWallActivity;
import com.syvavel.red.api.ApiClient;
import com.syvavel.red.bean.RecommendBean;
import com.syvavel.red.bean.UserBean;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.ChannelHelper;
import com.syvavel.red.download.DensityUtil;
import com.syvavel.red.download.SurplusRedCounter;
import com.syvavel.red.download.ToastUtil;
import com.syvavel.red.main.App;
import com.syvavel.red.view.PromptDialog;
import com.datouniao.AdPublisher.AppConfig;
import com.datouniao.AdPublisher.AppConnect;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Main dashboard fragment that shows user balance, ads banner, and daily tasks.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Message codes for uiHandler: RefreshTask sends REFRESH_TIME, CountdownTask sends
     * REFRESH_SHAREONLY_TIME with a signed millisecond offset, and SlotTask sends GRAP_RED_STATE
     * with the slot number from getRedPeriod.
     */
    static final int REFRESH_TIME = 0;
    static final int REFRESH_SHAREONLY_TIME = -1;
    static final int GRAP_RED_STATE = 1;

    /**
     * Holds the most recently created instance. onCreateView sets it, and nothing in this class
     * resets it.
     */
    public static HomeFragment current;

    private ImageView balanceIcon;
    TextView shareOnlyTimeText;
    private TextView userIdText, balanceText, todayProfitText, totalProfitText;
    TextView shareOnlyText;
    private TextView grabTimeText, sysGrabTimeText, grabOnlyText;
    private LinearLayout shareLayout, grabLayout;
    private RelativeLayout balanceLayout, navigationLayout;

    private LinearLayout shoutuLayout, jifenLayout, redLayout, homeClickArea;
    LinearLayout shareOnlyLayout;
    private View rootView;
    private DisplayImageOptions imageOptions;
    private AppConnect appConnect;
    ViewPager bannerPager;
    GridView gridView;
    RefreshTask refreshTask;
    CountdownTask countdownTask;
    /**
     * Holds the future of the CountdownTask scheduled most recently. Each scheduling in
     * updateShareOnlyState replaces the reference.
     */
    ScheduledFuture<?> countdownFuture;
    private SlotTask slotTask;
    /**
     * Created lazily in onCreateView and shared by SlotTask and CountdownTask. onDestroy shuts it
     * down.
     */
    ScheduledExecutorService scheduler;
    GridAdapter gridAdapter;
    private ImageView shareIcon;
    private String pageName = "FraProfit";
    /**
     * Start of the stored six-hour share window, in epoch milliseconds, read from the "ShareOnly"
     * pref. CountdownTask(0) relies on updateShareOnlyState(0, ...) having set this first.
     */
    long shareStart = 0;
    long currentTime = 0;
    public boolean hasUserImage = false;
    long shareTargetTime = 0;
    /**
     * Last grab state computed by getRedPeriod, or 0 when the grab countdown is hidden. SlotTask
     * writes it from a scheduler thread.
     */
    private int currentSlot = 0;
    int currentPage = 0;
    int retryCount;
    /**
     * Comes from the "IsFirstUser" argument and defaults to 1. When it is 1, onResume shows the
     * grab countdown. Any other value hides the countdown and may show the red-packet prompt,
     * which sets the flag back to 1.
     */
    private int firstUserFlag = 1;
    /**
     * Receives the messages posted by the timer tasks. Those tasks run on scheduler threads, so
     * the handler is where their results reach the views.
     */
    Handler uiHandler = new RedPacketHandler(this);
    /**
     * Epoch milliseconds of the last grab. It is cached from the "GrapRedTime" pref the first time
     * slot 0 is handled, and it is rewritten whenever refreshGrabStatus runs with needSave set.
     */
    private long grabStartTime = 0;
    /**
     * Page-indicator states read by GridAdapter: 1 draws ad_point and 0 draws ad_point1. It must
     * be assigned before the grid adapter is used, because getCount reads its length.
     */
    int[] dotStates;
    /**
     * Both dialogs are built on first use and kept. Later opens only call show().
     */
    Dialog shareDialog = null;
    Dialog shoutuDialog = null;
    String nickName = "";
    private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Indexed in step with bannerViews. BannerAdapter reads both lists at the same position to
     * decide each banner's click action.
     */
    List<RecommendBean> recommends = new ArrayList<RecommendBean>();
    /**
     * Set by onPause and onResume and read by every timer task, so messages stop while the
     * fragment is paused.
     */
    boolean paused = false;
    boolean updating = false;
    List<ImageView> bannerViews = new ArrayList<ImageView>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root's layout attributes are not resolved
        // against a container.
        rootView = inflater.inflate(R.layout.fra_home, null);
        current = this;
        // While loading, for an empty URI and on failure, the placeholder icon_tx is shown. Images
        // are cached in memory and on disk and drawn with rounded corners of radius 90.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_tx).showImageForEmptyUri(R.drawable.icon_tx)
                .showImageOnFail(R.drawable.icon_tx).imageScaleType(ImageScaleType.NONE)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(90)).build();
        // Three threads shared by the minute tasks; made once and shut down in onDestroy.
        if (scheduler == null)
            scheduler = Executors.newScheduledThreadPool(3);
        // initViews must run before bindClicks, because bindClicks uses the layouts that initViews
        // looks up.
        initViews();
        bindClicks();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        // Stops SlotTask and CountdownTask from posting updates until onResume clears the flag.
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the avatar bitmap while the fragment is stopped. onResume loads it again.
        try {
            balanceIcon.setImageBitmap(null);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        paused = false;
        // Get the latest image and totals
        if (!TextUtils.isEmpty(AppPrefs.getString("UserImg"))) {
            hasUserImage = true;
            loadImage(AppPrefs.getString("UserImg"));
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_tx, balanceIcon);
        }
        double lifetimeProfit = 0;
        // A missing or non-numeric "LJMoney" value leaves the profit at 0, which puts the user in
        // the lowest tier.
        try {
            lifetimeProfit = Double.parseDouble(AppPrefs.getString("LJMoney"));
        } catch (Exception e) {
        }

        // Asks the server for the profit and share state only below 50, which includes the 0
        // fallback.
        if (lifetimeProfit < 50) {
            fetchProfit();
        }
        if (firstUserFlag == 1) {
            // With the three grab hours, 12:03 gives slot 0, 12:30 gives 1, 15:00 gives -2 and
            // 21:00 gives 2. refreshGrabStatus then draws the matching view.
            currentSlot = getRedPeriod(12, 18, 20);
            refreshGrabStatus(currentSlot, false);
        } else {
            currentSlot = 0;
            grabLayout.setVisibility(View.GONE);
            grabOnlyText.setVisibility(View.VISIBLE);
            String channel = ChannelHelper.getChannel();
            // For channels whose name contains neither marker, the grab prompt appears once and
            // the flag returns to 1, so the next resume takes the countdown path.
            if (!(channel.contains("Myapp") || channel.contains("HBKL"))) {
                firstUserFlag = 1;
                PromptDialog.getInstance(getActivity(), R.layout.dia_red_layout, R.style.dialog_untran)
                        .setRedState(true).show();
            }
        }
        if (lifetimeProfit != 0) {
            // 50-100 tier
            if (lifetimeProfit > 50 && lifetimeProfit < 100) {
                try {
                    shareIcon.setImageResource(R.drawable.icon_wxhbzq);
                    shareOnlyText.setText("\u8d85\u7ea7\u7ea2\u5305\u4e13\u533a");
                    shareOnlyLayout.setVisibility(View.GONE);
                    shareOnlyText.setTextColor(Color.rgb(62, 177, 53));
                    shareOnlyText.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else if (lifetimeProfit > 100) {
                // Premium tier (>100)
                try {
                    shareIcon.setImageResource(R.drawable.icon_wxhbzq);
                    shareOnlyText.setText("\u5927\u5934\u9e1f\u7ea2\u5305\u4e13\u533a");
                    shareOnlyLayout.setVisibility(View.GONE);
                    shareOnlyText.setTextColor(Color.rgb(62, 177, 53));
                    shareOnlyText.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        }
        // The live user from App overrides the cached figures drawn by loadCachedUser.
        if (App.currentUser != null) {
            showUser(App.currentUser);
        }
    }

    /**
     * Loads an avatar URL into balanceIcon through the shared options. Any exception from the
     * loader is printed and ignored.
     */
    public void loadImage(String imgUrl) {
        try {
            ImageLoader.getInstance().displayImage(imgUrl, balanceIcon, imageOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the grab area for a slot from getRedPeriod. Slot 0 means within five minutes of a grab
     * hour, slots 1 and -1 to -3 count down to the next hour today, and slot 2 counts down to noon
     * tomorrow. When needSave is true, the grab moment is stored in "GrapRedTime".
     */
    public void refreshGrabStatus(int slot, boolean needSave) {
        try {
            // SlotTask is scheduled only once, on the first call. After that it re-evaluates the
            // slot every 60 seconds.
            if (slotTask == null) {
                slotTask = new SlotTask();
                scheduler.scheduleAtFixedRate(slotTask, 0, 60, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Within the first minutes of a grab hour
        if (slot == 0) {
            long minutesSinceAction;
            if (grabStartTime != 0) {
                // Integer division truncates, so 5 minutes 59 seconds counts as 5 and still falls
                // inside the five-minute limit.
                minutesSinceAction = (System.currentTimeMillis() - grabStartTime) / (1000 * 60);
            } else {
                grabStartTime = AppPrefs.getLong("GrapRedTime");
                minutesSinceAction = (System.currentTimeMillis() - grabStartTime) / (1000 * 60);
            }
            // A grab more than five minutes old, or a start time of 0, shows the open-grab text. A
            // grab made within the last five minutes recurses to show the countdown instead.
            if (minutesSinceAction > 5 || grabStartTime == 0) {
                grabLayout.setVisibility(View.GONE);
                grabOnlyText.setVisibility(View.VISIBLE);
            } else {
                // For example, a grab at 12:02 checked at 12:04 is 2 minutes old, so it recurses
                // with slot 1 and counts down to 18:00.
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20) {
                    refreshGrabStatus(2, false);
                } else {
                    refreshGrabStatus(1, false);
                }
            }
        } else if (slot == 1 || slot == -1 || slot == -2 || slot == -3) {
            // Count down to the next slot of today
            if (needSave) {
                grabStartTime = System.currentTimeMillis();
                AppPrefs.putLong("GrapRedTime", grabStartTime);
            }
            grabLayout.setVisibility(View.VISIBLE);
            grabOnlyText.setVisibility(View.GONE);
            // Element 0 holds the milliseconds until the next grab hour and element 1 holds that
            // hour. At 13:30, that is 16,200,000 ms and 18, which prints as 4 hours 30 minutes
            // starting at 18:00.
            long[] nextSlot = getNextSlotTimes(12, 18, 20);
            String hours = new StringBuilder(String.valueOf(nextSlot[0] / (1000 * 60 * 60))).toString();
            String minutes = new StringBuilder(String.valueOf((nextSlot[0] % (1000 * 60 * 60)) / (1000 * 60))).toString();
            try {
                // Reaching 0 hours and 0 minutes without a fresh save means the next hour has
                // arrived. That hour is also reported as 0 when no grab hour is left today,
                // because getNextSlotTimes returns zeros. In that case the grab becomes open
                // again.
                if (!needSave && Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) <= 0) {
                    grabLayout.setVisibility(View.GONE);
                    grabOnlyText.setVisibility(View.VISIBLE);
                    currentSlot = 0;
                } else {
                    // A whole number of hours prints without the minute part.
                    if (Integer.parseInt(minutes) == 0) {
                        grabTimeText.setText(Html.fromHtml("\u5012\u8ba1\u65f6: <font color='#ff0e0e'>" + hours + "</font>\u65f6"));
                    } else {
                        grabTimeText.setText(Html.fromHtml("\u5012\u8ba1\u65f6: <font color='#ff0e0e'>"
                                + hours + "</font>\u65f6<font color='#ff0e0e'>" + minutes + "</font>\u5206"));
                    }
                    sysGrabTimeText.setText(Html.fromHtml("\u62a2\u7ea2\u5305 <font color='#ff0e0e'>"
                            + nextSlot[1] + ":00</font>\u5f00\u59cb"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (slot == 2) {
            // Last slot of the day is over; count down to tomorrow 12:00
            if (needSave) {
                grabStartTime = System.currentTimeMillis();
                AppPrefs.putLong("GrapRedTime", grabStartTime);
            }
            grabLayout.setVisibility(View.VISIBLE);
            grabOnlyText.setVisibility(View.GONE);
            Calendar calendar = Calendar.getInstance();
            // Hour 24 rolls over to midnight tomorrow under the lenient Calendar. Adding 12 hours
            // then targets noon tomorrow. At 21:15, that is 2h45m plus 12h, which prints as 14
            // hours 45 minutes.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 24, 0, 0);
            String hours = new StringBuilder(String.valueOf((calendar.getTimeInMillis() - System.currentTimeMillis() + 12 * 60 * 60 * 1000) / (60 * 60 * 1000))).toString();
            String minutes = new StringBuilder(String.valueOf(((calendar.getTimeInMillis() - System.currentTimeMillis() + (12 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (1000 * 60))).toString();
            sysGrabTimeText.setText(Html.fromHtml("\u660e\u5929<font color='#ff0e0e'>12:00</font>\u5f00\u59cb"));
            try {
                if (Integer.parseInt(minutes) == 0) {
                    grabTimeText.setText(Html.fromHtml("\u5012\u8ba1\u65f6:<font color='#ff0e0e'>" + hours + "</font>\u65f6"));
                } else {
                    grabTimeText.setText(Html.fromHtml("\u5012\u8ba1\u65f6:<font color='#ff0e0e'>"
                            + hours + "</font>\u65f6<font color='#ff0e0e'>" + minutes + "</font>\u5206"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The recommend request is started before the views are looked up. Each layout's height and
     * margins are then set in dp through DensityUtil, and the cached user is drawn.
     */
    private void initViews() {
        fetchRecommendList();
        balanceIcon = (ImageView) rootView.findViewById(R.id.balanceicon);
        userIdText = (TextView) rootView.findViewById(R.id.useridtv);
        balanceText = (TextView) rootView.findViewById(R.id.money_balance);
        todayProfitText = (TextView) rootView.findViewById(R.id.today_profit);
        totalProfitText = (TextView) rootView.findViewById(R.id.total_profit);
        bannerPager = (ViewPager) rootView.findViewById(R.id.fra_home_vp);
        gridView = (GridView) rootView.findViewById(R.id.fra_home_grid);
        shoutuLayout = (LinearLayout) rootView.findViewById(R.id.shoutu_ll);
        jifenLayout = (LinearLayout) rootView.findViewById(R.id.jifen_ll);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.share_ll);
        redLayout = (LinearLayout) rootView.findViewById(R.id.red_ll);
        shareOnlyTimeText = (TextView) rootView.findViewById(R.id.share_only_time);
        shareOnlyLayout = (LinearLayout) rootView.findViewById(R.id.share_only);
        shareOnlyText = (TextView) rootView.findViewById(R.id.share_only_tv);
        grabTimeText = (TextView) rootView.findViewById(R.id.fra_grab_red_Time);
        sysGrabTimeText = (TextView) rootView.findViewById(R.id.sys_grab_red_time);
        grabOnlyText = (TextView) rootView.findViewById(R.id.grap_only_tv);
        grabLayout = (LinearLayout) rootView.findViewById(R.id.grap_ll);
        shareIcon = (ImageView) rootView.findViewById(R.id.share_iv);
        balanceLayout = (RelativeLayout) rootView.findViewById(R.id.balance_layout);
        homeClickArea = (LinearLayout) rootView.findViewById(R.id.home_click_area);
        navigationLayout = (RelativeLayout) rootView.findViewById(R.id.Navigation_Rll);

        // The blocks get fixed heights of 155, 210 and 120 dp, each with side and top margins, and
        // these params replace the ones from the layout XML.
        LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 155.0F));
        balanceParams.leftMargin = DensityUtil.dp2px(getActivity(), 5.0F);
        balanceParams.rightMargin = DensityUtil.dp2px(getActivity(), 5.0F);
        balanceParams.topMargin = DensityUtil.dp2px(getActivity(), 5.0F);
        balanceLayout.setLayoutParams(balanceParams);
        LinearLayout.LayoutParams clickAreaParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 210.0F));
        clickAreaParams.leftMargin = DensityUtil.dp2px(getActivity(), 10.0F);
        clickAreaParams.rightMargin = DensityUtil.dp2px(getActivity(), 10.0F);
        clickAreaParams.topMargin = DensityUtil.dp2px(getActivity(), 6.0F);
        homeClickArea.setLayoutParams(clickAreaParams);
        LinearLayout.LayoutParams navigationParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 120.0F));
        navigationParams.leftMargin = DensityUtil.dp2px(getActivity(), 10.0F);
        navigationParams.rightMargin = DensityUtil.dp2px(getActivity(), 10.0F);
        navigationParams.topMargin = DensityUtil.dp2px(getActivity(), 8.0F);
        navigationLayout.setLayoutParams(navigationParams);

        // Requires an arguments bundle, because getArguments() is dereferenced directly. A missing
        // key defaults to 1, the first-user path.
        firstUserFlag = getArguments().getInt("IsFirstUser", 1);
        SurplusRedCounter.updateSurplusRed(false);
        // Fills the header from cached prefs so that figures appear before any server response.
        loadCachedUser();
    }

    /**
     * Writes the live user's ID, avatar, balance, today's profit and lifetime profit. Any
     * exception, such as a null bean, is printed, and the views set before it keep their new text.
     */
    public void showUser(UserBean bean) {
        try {
            userIdText.setText("ID:" + bean.getUserID());
            loadImage(bean.getUserImg());
            balanceText.setText(new StringBuilder(String.valueOf(bean.getTotalMoney())).toString());
            todayProfitText.setText("\u4eca\u65e5\u6536\u76ca\uff1a" + bean.getDayMoeny() + "\u5143");
            totalProfitText.setText("\u7d2f\u8ba1\u6536\u76ca:" + bean.getLJMoney() + "\u5143");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses Java's double formatting, so 12.5 shows as "12.5" and 3 shows as "3.0".
     */
    public void showBalance(double balance) {
        balanceText.setText(new StringBuilder(String.valueOf(balance)).toString());
    }

    /**
     * An empty cached user ID means nothing was stored, and the header keeps its layout text. The
     * equals call relies on AppPrefs.getString returning a non-null value.
     */
    public void loadCachedUser() {
        String userId = AppPrefs.getString("UserID");
        String totalMoney = AppPrefs.getString("money");
        String lifetimeProfit = AppPrefs.getString("LJMoney");
        String dayProfit = AppPrefs.getString("DayMoeny");
        String userImg = AppPrefs.getString("UserImg");
        if (!userId.equals("")) {
            userIdText.setText("ID:" + userId);
            balanceText.setText(totalMoney);
            todayProfitText.setText("\u4eca\u65e5\u6536\u76ca\uff1a" + dayProfit + "\u5143");
            totalProfitText.setText("\u7d2f\u8ba1\u6536\u76ca:" + lifetimeProfit + "\u5143");
            loadImage(userImg);
        }
    }

    private void bindClicks() {
        shoutuLayout.setOnClickListener(this);
        jifenLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        redLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoutu_ll:
                SurplusRedCounter.updateSurplusRed(false);
                // The dialog shows 30 minus surplusCount as the number left today. Only a count of
                // exactly 30 blocks the dialog with the toast.
                if (SurplusRedCounter.surplusCount == 30) {
                    ToastUtil.show("\u60a8\u4eca\u5929\u5df2\u7ecf\u5206\u4eab\u4e8630\u4e2a\u7ea2\u5305\u4e86\uff0c\u8bf7\u660e\u5929\u518d\u6765\u54e6~");
                } else {
                    showShoutuDialog();
                }
                break;
            case R.id.jifen_ll:
                Intent intent = new Intent(getActivity(), JFWallActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                break;
            case R.id.share_ll:
                // A visible shareOnlyLayout means the share countdown is still running, so sharing
                // is refused.
                if (shareOnlyLayout.getVisibility() == View.VISIBLE) {
                    ToastUtil.show("\u5206\u4eab\u65f6\u95f4\u8fd8\u6ca1\u5230\u54e6!");
                } else {
                    double lifetimeProfit = 0;
                    try {
                        lifetimeProfit = Double.parseDouble(AppPrefs.getString("LJMoney"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Routes by tier. Above 100, a fresh AppConnect is built on every click and
                    // shows its offers. Strictly between 50 and 100, SuperJFWallActivity opens.
                    // Anything else, including exactly 50 or 100, opens the share dialog.
                    if (lifetimeProfit > 100) {
                        initAppConnect(lifetimeProfit);
                        if (appConnect != null) {
                            appConnect.ShowAdsOffers();
                        }
                    } else if (lifetimeProfit > 50 && lifetimeProfit < 100) {
                        Intent jifenIntent = new Intent(getActivity(), SuperJFWallActivity.class);
                        startActivity(jifenIntent);
                    } else {
                        showShareDialog();
                    }
                }
                break;
            case R.id.red_ll:
                // A hidden countdown means a grab is open, so the prompt opens with state true.
                // Otherwise it opens with state false, and only the true case resets
                // firstUserFlag.
                if (grabLayout.getVisibility() == View.GONE) {
                    firstUserFlag = 1;
                    PromptDialog.getInstance(getActivity(), R.layout.dia_red_layout, R.style.dialog_untran)
                            .setRedState(true).show();
                } else {
                    PromptDialog.getInstance(getActivity(), R.layout.dia_red_layout, R.style.dialog_untran)
                            .setRedState(false).show();
                }
                break;
        }
    }

    /**
     * On first use, registers the share handlers and builds a bottom-anchored dialog 270 dp tall
     * and as wide as the stored screen width. A missing nickname falls back to App.userId. Later
     * calls only show the kept dialog.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            registerShareSdk();
            View shareView = LayoutInflater.from(getActivity()).inflate(R.layout.dia_share_only, null);
            nickName = AppPrefs.getString("UserNick");
            if (TextUtils.isEmpty(nickName)) {
                nickName = App.userId;
            }
            shareView.findViewById(R.id.share_wchat_circle).setOnClickListener(new ShareWeixinCircleClickListener(this));
            shareView.findViewById(R.id.share_qzone_ll).setOnClickListener(new ShareQzoneClickListener(this));
            shareView.findViewById(R.id.close_share_dia).setOnClickListener(new ShareDialogDismissListener(this));
            shareDialog = new Dialog(getActivity(), R.style.dialog_untran);
            shareDialog.setContentView(shareView);
            Window window = shareDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            Rect outRect = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(outRect);
            params.height = DensityUtil.dp2px(getActivity(), 270.0F);
            params.width = AppPrefs.getScreenWidth();
            window.setWindowAnimations(R.style.AnimationDialog);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(params);
            // Touching outside the dialog does not close it, so the close button's listener is the
            // way out.
            shareDialog.setCanceledOnTouchOutside(false);
        }
        shareDialog.show();
    }

    /**
     * Initialises the DAOW wall with App.userId as the user and attaches a listener for when the
     * wall closes.
     */
    public void initAdWall() {
        DAOW.getInstance(getActivity()).init(getActivity(), "YOUR_DAOW_APP_KEY", App.userId);
        DAOW.getInstance(getActivity()).setCloseListener(new AdWallCloseListener(this));
    }

    /**
     * Builds a new AppConfig with App.userId as the client user and replaces appConnect with the
     * instance it yields. The lifetimeProfit argument is not read here.
     */
    public void initAppConnect(double lifetimeProfit) {
        AppConfig config = new AppConfig();
        config.setAppID("YOUR_DATOUNIAO_APP_ID");
        config.setSecretKey("YOUR_DATOUNIAO_SECRET_KEY");
        config.setCtx(getActivity());
        config.setClientUserID(App.userId);
        appConnect = AppConnect.getInstance(config);
    }

    /**
     * Builds the invite dialog once, with one listener per share target plus copy and close. The
     * remaining count, 30 minus surplusCount, is written only when the dialog is first built, and
     * later opens reuse that text.
     */
    public void showShoutuDialog() {
        if (shoutuDialog == null) {
            registerShareSdk();
            View shoutuView = LayoutInflater.from(getActivity()).inflate(R.layout.dia_shoutu_share, null);
            TextView redCount = (TextView) shoutuView.findViewById(R.id.shoutu_red_num);
            TextView rewardText = (TextView) shoutuView.findViewById(R.id.shoutu_money);
            redCount.setText(Html.fromHtml("\u4eca\u5929\u8fd8\u53ef\u4ee5\u53d1<font color='#ff0e0e'>" +
                    (30 - SurplusRedCounter.surplusCount) + "</font>\u4e2a\u7ea2\u5305"));
            rewardText.setText(Html.fromHtml("\u597d\u53cb\u9886\u53d6\u7ea2\u5305\u540e\u4f60\u53ef\u83b7\u5f97<font color='#ff0e0e'>3</font>\u5143\u5956\u52b1"));
            nickName = AppPrefs.getString("UserNick");
            if (TextUtils.isEmpty(nickName)) {
                nickName = App.userId;
            }
            shoutuView.findViewById(R.id.share_wxcircle).setOnClickListener(new ShareCircleDialogClickListener(this));
            shoutuView.findViewById(R.id.share_wexin).setOnClickListener(new ShareWeixinDialogClickListener(this));
            shoutuView.findViewById(R.id.share_message).setOnClickListener(new ShareSmsDialogClickListener(this));
            shoutuView.findViewById(R.id.share_qzone).setOnClickListener(new ShareQzoneDialogClickListener(this));
            shoutuView.findViewById(R.id.share_qq).setOnClickListener(new ShareQqClickListener(this));
            shoutuView.findViewById(R.id.copy_detail).setOnClickListener(new CopyLinkClickListener(this));
            shoutuView.findViewById(R.id.close_dia_shoutu).setOnClickListener(new DismissClickListener(this));
            shoutuDialog = new Dialog(getActivity(), R.style.dialog_untran);
            shoutuDialog.setContentView(shoutuView);
            Window window = shoutuDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            Rect outRect = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(outRect);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = AppPrefs.getScreenWidth();
            window.setWindowAnimations(R.style.AnimationDialog);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(params);
            shoutuDialog.setCanceledOnTouchOutside(false);
        }
        shoutuDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (refreshTask != null) {
                refreshTask.cancel();
                refreshTask = null;
            }
            if (countdownTask != null) {
                countdownTask = null;
            }
            if (slotTask != null) {
                slotTask = null;
            }
            scheduler.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards results to the share SDK's SSO handler registered for the request code, which
     * completes logins started by a share.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Registers the QQ and QZone SSO handlers and two WeChat handlers. The second WeChat handler
     * has setToCircle(true) for circle posts. Both WeChat handlers have the compress toast turned
     * off, and the service's own toasts are closed.
     */
    private void registerShareSdk() {
        String qqAppId = "YOUR_QQ_APP_ID";
        String qqAppSecret = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqHandler = new UMQQSsoHandler(getActivity(), qqAppId, qqAppSecret);
        qqHandler.addToSocialSDK();
        QZoneSsoHandler qzoneHandler = new QZoneSsoHandler(getActivity(), qqAppId, qqAppSecret);
        qzoneHandler.addToSocialSDK();

        String wxAppId = "YOUR_WEIXIN_APP_ID";
        String wxAppSecret = "YOUR_WEIXIN_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), wxAppId, wxAppSecret);
        wxHandler.addToSocialSDK();
        wxHandler.showCompressToast(false);

        UMWXHandler circleHandler = new UMWXHandler(getActivity(), wxAppId, wxAppSecret);
        circleHandler.setToCircle(true);
        circleHandler.showCompressToast(false);
        circleHandler.addToSocialSDK();

        socialService.getConfig().closeToast();
    }

    /**
     * Builds the landing URL and one content object per type: 0 for circle, 1 for WeChat, 2 for
     * QZone and 3 for QQ. It installs that object on socialService and posts to the given
     * platform, and kind is passed on to the result listener. Any other type leaves whatever media
     * socialService already holds.
     */
    void shareContent(String content, String shareUrl, String title, int type, SHARE_MEDIA platform, int kind) {
        String targetUrl;
        // An empty host falls back to the "stServer" pref before any URL is built.
        if (TextUtils.isEmpty(App.serverHost)) {
            App.serverHost = AppPrefs.getString("stServer");
        }
        // Kind 1 builds an anonymous link whose type is chosen by channel. Every other kind
        // appends the user ID and IsRed=0, for example serverHost + shoutuPage + "?userid=" + id +
        // "&IsRed=0".
        if (kind == 1) {
            if (ChannelHelper.getChannel().contains("HBKL")) {
                targetUrl = App.serverHost + App.shoutuPage + "?type=kl";
            } else {
                targetUrl = App.serverHost + App.shoutuPage + "?type=st";
            }
        } else {
            targetUrl = App.serverHost + App.shoutuPage + "?userid=" + App.userId + "&IsRed=" + 0;
        }
        if (type == 0) {
            CircleShareContent circleContent = new CircleShareContent();
            circleContent.setTitle(title);
            circleContent.setShareContent(content);
            circleContent.setShareImage(new UMImage(getActivity(),
                    BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.redpaperico)));
            circleContent.setTargetUrl(targetUrl);
            socialService.setShareMedia(circleContent);
        } else if (type == 1) {
            WeiXinShareContent wxContent = new WeiXinShareContent();
            // Concatenating with the empty string turns a null value into the text "null" instead
            // of passing null.
            wxContent.setShareContent("" + content);
            wxContent.setTitle("" + title);
            wxContent.setTargetUrl(targetUrl);
            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.redpaperico);
            wxContent.setShareImage(new UMImage(getActivity(), bitmap));
            socialService.setShareMedia(wxContent);
        } else if (type == 2) {
            QZoneShareContent qzoneContent = new QZoneShareContent();
            qzoneContent.setShareContent(new StringBuilder(String.valueOf(content)).toString());
            qzoneContent.setTargetUrl(targetUrl);
            qzoneContent.setTitle("" + title);
            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.redpaperico);
            qzoneContent.setShareImage(new UMImage(getActivity(), bitmap));
            socialService.setShareMedia(qzoneContent);
        } else if (type == 3) {
            QQShareContent qqContent = new QQShareContent();
            qqContent.setShareContent(content);
            qqContent.setTargetUrl(targetUrl);
            qqContent.setTitle(title);
            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.redpaperico);
            qqContent.setShareImage(new UMImage(getActivity(), bitmap));
            socialService.setShareMedia(qqContent);
        }
        socialService.postShare(getActivity(), platform, new ShareResultListener(this, kind));
    }

    // Grab state for the current time: 0 in the first five minutes of a grab hour,
    // 1 or 2 after it, negative before the first, second or third hour
    public int getRedPeriod(int... hours) {
        // Walks the hours in order and stops at the first one that is equal to or later than the
        // current hour. At 15:00 with 12, 18, 20, index 0 is passed and index 1 returns -2. When
        // the current hour is past every hour, the last index gives 2.
        int status = 0;
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < hours.length; i++) {
            if (calendar.get(Calendar.HOUR_OF_DAY) == hours[i]) {
                if (calendar.get(Calendar.MINUTE) > 5) {
                    // The literal 20 ties result 2 to an hour list that contains 20. Any other
                    // matching hour past minute 5 gives 1.
                    status = calendar.get(Calendar.HOUR_OF_DAY) == 20 ? 2 : 1;
                }
                break;
            }
            if (calendar.get(Calendar.HOUR_OF_DAY) < hours[i]) {
                if (i == 0) {
                    return -1;
                } else if (i == 1) {
                    return -2;
                } else if (i == 2) {
                    return -3;
                }
            }
            if (calendar.get(Calendar.HOUR_OF_DAY) > hours[i] && i == hours.length - 1) {
                status = 2;
                break;
            }
        }
        return status;
    }

    /**
     * Returns the milliseconds until the first listed hour later than the current hour, together
     * with that hour. When no listed hour remains today, both values stay 0.
     */
    public long[] getNextSlotTimes(int... hours) {
        Calendar calendar = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        long[] result = new long[2];
        for (int i = 0; i < hours.length; i++) {
            if (calendar.get(Calendar.HOUR_OF_DAY) < hours[i]) {
                target.set(target.get(Calendar.YEAR), target.get(Calendar.MONTH),
                        target.get(Calendar.DATE), hours[i], 0, 0);
                result[0] = target.getTimeInMillis() - calendar.getTimeInMillis();
                result[1] = hours[i];
                return result;
            }
        }
        return result;
    }

    /**
     * Asks the server to share a red packet. RedPacketCallback handles the reply.
     */
    final void fetchRedData() {
        ApiClient.getInstance().shareRedPackage(new RedPacketCallback(this));
    }

    /**
     * Queries the server's share state for this user. ProfitCallback receives the reply.
     */
    private void fetchProfit() {
        ApiClient.getInstance().isShare(new ProfitCallback(this));
    }

    /**
     * Draws the share-window countdown. A targetTime of 0 uses a six-hour window from the stored
     * "ShareOnly" start, and any other value is an end time in epoch seconds. With useScheduler
     * set, a CountdownTask is also started for the same target.
     */
    void updateShareOnlyState(long targetTime, boolean useScheduler) {
        try {
            if (targetTime == 0) {
                shareStart = AppPrefs.getLong("ShareOnly");
                currentTime = System.currentTimeMillis();
                // Time left is six hours minus the time since the start. A start two hours ago
                // gives a diff of 4 hours, which shows "4" hours and "0" minutes.
                long diff = 6 * 60 * 60 * 1000 - currentTime + shareStart;
                String hours = new StringBuilder(String.valueOf(diff / (60 * 60 * 1000))).toString();
                String minutes = new StringBuilder(String.valueOf((diff % (1000 * 60 * 60)) / (1000 * 60))).toString();
                // More than six whole hours means the window has not begun, so the share button
                // shows. Exactly 6 whole hours matches neither branch, and the views stay as they
                // were.
                if (Long.parseLong(hours) > 6) {
                    shareOnlyLayout.setVisibility(View.GONE);
                    shareOnlyText.setText("\u5206\u4eab\u7ea2\u5305");
                    shareOnlyText.setVisibility(View.VISIBLE);
                    shareOnlyTimeText.setText(Html.fromHtml("\u8fd8\u6709<font color='#ff0e0e'>6</font>\u65f6<font color='#ff0e0e'>"));
                } else if (Long.parseLong(hours) < 6 && Long.parseLong(hours) >= 0) {
                    shareOnlyLayout.setVisibility(View.VISIBLE);
                    shareOnlyText.setText("\u5206\u4eab\u7ea2\u5305");
                    shareOnlyText.setVisibility(View.GONE);
                    shareOnlyTimeText.setText(Html.fromHtml("\u8fd8\u6709<font color='#ff0e0e'>" + hours +
                            "</font>\u65f6<font color='#ff0e0e'>" + minutes + "</font>\u5206"));
                }
                // In this path the countdown task is scheduled whichever branch ran.
                if (useScheduler) {
                    try {
                        countdownTask = new CountdownTask(0);
                        countdownFuture = scheduler.scheduleAtFixedRate(countdownTask, 0, 60, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                currentTime = System.currentTimeMillis();
                // For example, a target 9,000 seconds ahead gives 9,000,000 ms, which shows 2
                // hours 30 minutes.
                long diff = targetTime * 1000 - currentTime;
                String hours = new StringBuilder(String.valueOf(diff / (60 * 60 * 1000))).toString();
                String minutes = new StringBuilder(String.valueOf((diff % (1000 * 60 * 60)) / (1000 * 60))).toString();
                if (Long.parseLong(hours) > 6) {
                    shareOnlyLayout.setVisibility(View.GONE);
                    shareOnlyText.setText("\u5206\u4eab\u7ea2\u5305");
                    shareOnlyText.setVisibility(View.VISIBLE);
                    shareOnlyTimeText.setText(Html.fromHtml("\u8fd8\u6709<font color='#ff0e0e'>6</font>\u65f6<font color='#ff0e0e'>"));
                } else if (Long.parseLong(hours) < 6 && Long.parseLong(hours) >= 0) {
                    shareOnlyLayout.setVisibility(View.VISIBLE);
                    shareOnlyText.setText("\u5206\u4eab\u7ea2\u5305");
                    shareOnlyText.setVisibility(View.GONE);
                    // Under a minute left, or up to an hour past the target because division
                    // truncates toward zero, both read as 0 hours. The share button then replaces
                    // the countdown, and no task is scheduled.
                    if (Long.parseLong(hours) == 0 && Long.parseLong(minutes) <= 0) {
                        shareOnlyText.setVisibility(View.VISIBLE);
                        shareOnlyLayout.setVisibility(View.GONE);
                    } else {
                        try {
                            shareOnlyTimeText.setText(Html.fromHtml("\u8fd8\u6709<font color='#ff0e0e'>" +
                                    hours + "</font>\u65f6<font color='#ff0e0e'>" + minutes + "</font>\u5206"));
                            if (useScheduler) {
                                countdownTask = new CountdownTask(targetTime);
                                countdownFuture = scheduler.scheduleAtFixedRate(countdownTask, 0, 60, TimeUnit.SECONDS);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (Long.parseLong(hours) < 0) {
                    shareOnlyLayout.setVisibility(View.VISIBLE);
                    shareOnlyText.setText("\u5206\u4eab\u7ea2\u5305");
                    shareOnlyText.setVisibility(View.GONE);
                    shareOnlyText.setVisibility(View.VISIBLE);
                    shareOnlyLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the recommended task list. RecommendLoadCallback receives the result.
     */
    private void fetchRecommendList() {
        ApiClient.getInstance().getRecommendTask("4", "1", "20", new RecommendLoadCallback(this));
    }

    /**
     * Pages are the views in bannerViews, and each is returned as its own key, which is why
     * isViewFromObject compares by identity. A recommend object containing "http" gets the link
     * listener, and any other value gets the in-app item listener.
     */
    public class BannerAdapter extends PagerAdapter {
        final HomeFragment fragment = HomeFragment.this;
        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(bannerViews.get(position));
            try {
                // When recommends is shorter than bannerViews, the lookup throws, and the
                // exception is caught. The page is still added, but without a click listener.
                if (recommends.get(position).getRecObject().contains("http")) {
                    bannerViews.get(position).setOnClickListener(new BannerLinkClickListener(this, position));
                } else {
                    bannerViews.get(position).setOnClickListener(new RecommendItemClickListener(this, position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bannerViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return bannerViews.size();
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(bannerViews.get(position));
        }
    }

    /**
     * Draws one new ImageView per entry in dotStates without reusing convertView. States other
     * than 0 or 1 leave the image empty.
     */
    class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dotStates.length;
        }

        @Override
        public Object getItem(int position) {
            return dotStates[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(getActivity());
            if (dotStates[position] == 1) {
                imageView.setImageResource(R.drawable.ad_point);
            } else if (dotStates[position] == 0) {
                imageView.setImageResource(R.drawable.ad_point1);
            }
            return imageView;
        }
    }

    /**
     * Each minute posts the signed time relative to the end of the share window. It is negative
     * while the window runs (40 minutes left gives -2,400,000) and zero or more once it is over.
     * targetTime is 0 for the stored 6-hour window, otherwise an epoch time in seconds.
     */
    class CountdownTask extends TimerTask {
        private long targetTime;

        public CountdownTask(long targetTime) {
            this.targetTime = targetTime;
        }

        @Override
        public void run() {
            // While paused, nothing is sent. The task keeps running and resumes posting once the
            // flag clears.
            if (!paused) {
                long now = System.currentTimeMillis();
                long elapsed;
                if (targetTime == 0) {
                    elapsed = now - shareStart - (6 * 60 * 60 * 1000);
                } else {
                    elapsed = now - targetTime * 1000;
                }
                Message msg = new Message();
                msg.what = REFRESH_SHAREONLY_TIME;
                // The offset is boxed as a Long, so the handler must read msg.obj as a Long.
                msg.obj = elapsed;
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Sends a refresh tick each run. A paused run sends nothing and then clears the flag, so the
     * next run sends even if the fragment is still paused.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            if (!paused) {
                uiHandler.sendEmptyMessage(REFRESH_TIME);
            }
            paused = false;
        }
    }

    /**
     * Re-evaluates the grab slot on a scheduler thread, stores it in currentSlot and posts it as a
     * boxed Integer. The view update waits for uiHandler.
     */
    private class SlotTask extends TimerTask {
        @Override
        public void run() {
            if (!paused) {
                currentSlot = getRedPeriod(12, 18, 20);
                Message msg = new Message();
                msg.what = GRAP_RED_STATE;
                msg.obj = currentSlot;
                uiHandler.sendMessage(msg);
            }
        }
    }
}
