/*
 * Opens the offer wall for a tapped row of JFWallActivity's recommendList. Rows whose done count
 * is already 5 are blocked with a toast. Otherwise a money value is read from preferences, and the
 * row's name picks the wall, calls the matching activity init method with that value, then shows
 * the wall.
 */
package com.syvavel.red.activity;

import aa.oo.pp.os.b_2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.aow.android.DAOW;

import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.ToastUtil;
import com.zhaocaixo.DevInit;

class JFWallItemClickListener implements AdapterView.OnItemClickListener{
	final JFWallActivity activity;
    JFWallItemClickListener(final JFWallActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try{
			// If this lookup throws, for example because the position is past the end of the list,
			// the error is logged and the row is not opened.
			if(activity.recommendList.get(position).getDoneNumber() == 5) //已经做过5个任务了
			{
				ToastUtil.showShort("该积分墙已经做了5个任务了，到别的积分墙做吧！");
				return;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			return;
		}
		// Stays 0.0 when the LJMoney preference is missing or not a number, since the parse error
		// is swallowed.
		double money = 0.0;
		try
		{
			money = Double.parseDouble(AppPrefs.getString("LJMoney"));
		}
		catch(Exception e)
		{
			
		}
		try{
			// Each matching name initialises its SDK with money before showing it. A name that
			// matches no branch does nothing, and one matching branch is empty.
			if("有米".equals(activity.recommendList.get(position).getName()))
			{
				activity.initOfferWall(money);
				b_2.a(activity).a(new JFWallExitCallback(this));
			}
			else if("点乐".equals(activity.recommendList.get(position).getName()))
			{
				activity.initDevInitSdk(money);
				DevInit.showOffers(activity);
			}
			else if("大头鸟".equals(activity.recommendList.get(position).getName())) 
			{
				activity.initAppConnect(money);
				// This branch checks appConnect for null after init, so if init leaves it unset,
				// nothing is shown.
				if(activity.appConnect != null) {
					activity.appConnect.ShowAdsOffers();
				}
			}
			else if("多盟".equals(activity.recommendList.get(position).getName())) 
			{
				activity.initDaowSdk(money);
				DAOW.getInstance(activity).show(activity);
			}
			else if("点财".equals(activity.recommendList.get(position).getName())) 
			{
				
			}
			else if("超级".equals(activity.recommendList.get(position).getName())) 
			{
				// This branch opens SuperJFWallActivity instead of an SDK wall and does not use
				// the money value.
				Intent intent = new Intent(activity, SuperJFWallActivity.class);
				activity.startActivity(intent);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
