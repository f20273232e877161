/*
 * Turns the recommend list response into the home banner. It replaces the fragment's recommend
 * list, builds one image view per item, sets up the pager and the dot grid, wires the page and
 * touch listeners and starts auto-scroll once. The page and touch listeners reach the fragment
 * through this callback.
 */
package com.syvavel.red.ui;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvavel.red.bean.RecommendBean;
import com.syvavel.red.bean.ResultEntity;
import com.syvavel.red.download.DensityUtil;
import com.syvavel.red.download.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.http.AjaxCallBack;

class RecommendLoadCallback extends AjaxCallBack {
	final HomeFragment redPacketFragment;

	RecommendLoadCallback(HomeFragment redPacketFragment) {
		this.redPacketFragment = redPacketFragment;
	}
	@Override
	public void onSuccess(Object response) {
		handleRecommendResponse((String) response);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	public void handleRecommendResponse(String response) {
		super.onSuccess(response);
		Gson gson = new Gson();

		try {
			// The content field is a JSON array and is parsed a second time into the list.
			// Any parse or view error is only logged.
			ResultEntity resultEntity = gson.fromJson(response,
					ResultEntity.class);
			com.google.gson.JsonArray data = resultEntity.getContent();
			List<RecommendBean> recommendBeans = gson.fromJson(data,
					new RecommendTypeToken(this).getType());
			// A null list throws before the fragment's lists are cleared, so the old banner stays.
			if (recommendBeans == null)
				throw new JsonParseException("no Content");
			redPacketFragment.recommends.clear();
			redPacketFragment.recommends.addAll(recommendBeans);
			// dotStates is sized to the new list. Exactly one entry is 1, starting at index 0, and
			// BannerPageChangeListener moves it.
			redPacketFragment.dotStates = new int[redPacketFragment.recommends.size()];
			redPacketFragment.bannerViews.clear();
			for (int i = 0; i < redPacketFragment.recommends.size(); i++) {
				ImageView iv = new ImageView(redPacketFragment.getActivity());
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				// Picasso loads each image URL asynchronously into its view, and FIT_XY stretches
				// the image to fill the page.
				Picasso.with(redPacketFragment.getActivity())
						.load(redPacketFragment.recommends.get(i).getImage())
						.into(iv);
				redPacketFragment.bannerViews.add(iv);
				if (i == 0) {
					redPacketFragment.dotStates[0] = 1;
				} else {
					redPacketFragment.dotStates[i] = 0;
				}
			}

			// A new adapter is set each time so the pager shows the rebuilt view list.
			HomeFragment.BannerAdapter bannerAdapter = redPacketFragment.new BannerAdapter();
			redPacketFragment.bannerPager.setAdapter(bannerAdapter);

			// 设置指示点
			redPacketFragment.gridAdapter = redPacketFragment.new GridAdapter();
			// One grid column per banner puts all the dots on a single row.
			redPacketFragment.gridView.setNumColumns(redPacketFragment.bannerViews.size());
			redPacketFragment.gridView.setAdapter(redPacketFragment.gridAdapter);

			// The dot strip is 15 dp wide per banner and 15 dp high, pinned bottom-right with 3 dp
			// and 15 dp margins. For example, four banners give a 60 dp strip.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(redPacketFragment.getActivity(), redPacketFragment.bannerViews.size() * 15),DensityUtil.dp2px(redPacketFragment.getActivity(), 15));
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlp.bottomMargin = DensityUtil.dp2px(redPacketFragment.getActivity(), 3);
			rlp.rightMargin = DensityUtil.dp2px(redPacketFragment.getActivity(), 15);
			redPacketFragment.gridView.setLayoutParams(rlp);
			redPacketFragment.bannerPager.setOnPageChangeListener(new BannerPageChangeListener(RecommendLoadCallback.this));

			redPacketFragment.bannerPager.setOnTouchListener(new BannerTouchListener(RecommendLoadCallback.this));

			// The updating flag keeps a second response from scheduling another task, and a single
			// banner never auto-scrolls. The RefreshTask first runs 2 s after scheduling and then
			// every 5 s.
			if (!redPacketFragment.updating && redPacketFragment.bannerViews.size() > 1) {
				redPacketFragment.updating = true;
				redPacketFragment.refreshTask = redPacketFragment.new RefreshTask();
				redPacketFragment.scheduler.scheduleAtFixedRate(redPacketFragment.refreshTask, 2000, 5000, TimeUnit.MILLISECONDS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// A failure shows a network error toast and leaves the banner untouched.
		ToastUtil.show("网络异常，请检查网络是否链接！");
	}
}
