/*
 * Inherits all WeChat callback handling from the social SDK's activity and adds none.
 */
package com.syvavel.red.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
