/*
 * Writes SDK logs under one tag, and only while IS_DEBUG is true, which FRDPost.SetDebug sets.
 * Null or empty messages are dropped.
 */
package com.free.delivery.tool;

import android.text.TextUtils;
import android.util.Log;

public class ULog {
    public static boolean IS_DEBUG = false;
    private final static String TAG = "FRD";

    public static void e(String msg){
        if(!TextUtils.isEmpty(msg) && IS_DEBUG ){
            Log.e(TAG,msg);
        }
    }

    public static void d(String msg){
        if(!TextUtils.isEmpty(msg) && IS_DEBUG ){
            // Debug messages carry an "Sdk_Version:" prefix; error messages are logged unchanged.
            Log.d(TAG,"Sdk_Version:"+msg);
        }
    }

}
