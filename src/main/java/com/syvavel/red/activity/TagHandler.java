/*
 * Handler on MainActivity that performs tag registration. An MSG_SET_TAGS message carries a
 * Set<String> in obj. That set goes to JPushInterface.setAliasAndTags along with a null alias and
 * the activity's tagAliasCallback. Both TagsCallBack and TagAliasListener's delayed retry send
 * this message. Other what values are ignored.
 */
package com.syvavel.red.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class TagHandler  extends Handler 
{
	final MainActivity activity;
	TagHandler(MainActivity act)
	{
		activity = act;
	}
	 @Override
     public void handleMessage(Message msg) {
         super.handleMessage(msg);
         switch (msg.what) {
         case MainActivity.MSG_SET_TAGS:
             // 调用JPush API设置Tag
        	 Log.d("drag", "Set tags in handler.");
             // msg.obj must be a Set<String>, since any other object fails this cast.
             JPushInterface.setAliasAndTags(activity.getApplicationContext(), null,
            		 (Set<String>) msg.obj, activity.tagAliasCallback);
             break;
         default:
        	 break;
         }
         
     }
}
