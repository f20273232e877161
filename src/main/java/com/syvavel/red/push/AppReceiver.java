/*
 * Reacts to package install and removal broadcasts for apps the program has recorded in
 * preferences, where a tracked package is stored with its own name as both key and value.
 * Installing a tracked app whose task flag is 1 reports the download to the open detail screen and
 * starts the selected reward task. Removing such an app shows a warning toast. The other package
 * actions are received but do nothing.
 */
package com.syvavel.red.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syvavel.red.ui.MarginRewardFragment;
import com.syvavel.red.activity.JFWallDetailActivity;
import com.syvavel.red.download.AppPrefs;

public class AppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Package broadcasts carry data such as package:com.example.app; dropping the 8-character
        // scheme prefix leaves the bare package name used as the preference key.
        String pkgName = intent.getDataString().substring(8);
        String appName = AppPrefs.getString(pkgName);

        // An empty stored value means the package is not tracked, so every action is ignored.
        if("".equals(appName)){
            return;
        }

        if(intent.getAction().equals(android.content.Intent.ACTION_PACKAGE_ADDED)){
            // The flag key is the package name plus a fixed suffix; only value 1 counts.
            if(appName.equals(pkgName) && AppPrefs.getInt(pkgName+"领取任务") == 1){
                if (JFWallDetailActivity.currentInstance != null) {
                    JFWallDetailActivity.currentInstance.reportDownload(true);
                }

                // Index 0 means no reward task is selected, so nothing is started.
                if (MarginRewardFragment.selectedIndex != 0) {
                    MarginRewardFragment.instance.startTask(MarginRewardFragment.selectedIndex);
                }
            }
        }
        else if(intent.getAction().equals(android.content.Intent.ACTION_PACKAGE_CHANGED)){

        }
        else if(intent.getAction().equals(android.content.Intent.ACTION_PACKAGE_REMOVED)){
            // One hardcoded package is exempt from the removal warning.
            if(pkgName.equals("com.fortune.bear")){
                return;
            }
            if(appName.equals(pkgName)){
                if(AppPrefs.getInt(pkgName+"领取任务") == 1){
                    Toast.makeText(context, "删除应用后就没有奖励咯，亲！~", Toast.LENGTH_LONG).show();
                }
            }
        }
        else if(intent.getAction().equals(android.content.Intent.ACTION_PACKAGE_DATA_CLEARED)){

        }
        else if(intent.getAction().equals(android.content.Intent.ACTION_PACKAGE_INSTALL)){

        }
        else if(intent.getAction().equals(android.content.Intent.ACTION_PACKAGE_REPLACED)){

        }
    }
}
