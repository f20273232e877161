/*
 * Receives the share address and target from the FRDPost panel and forwards them to MainActivity's
 * share code. A share runs only when the stored activity is a MainActivity and the target is
 * WeChat moments or QZone. Other targets, other activities and reported errors are ignored.
 */
package com.syvavel.red.view;

import com.syvavel.red.activity.MainActivity;
import com.free.delivery.FRDConstans;
import com.free.delivery.tool.FRDPost;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareUrlListener implements FRDPost.CDShareUrlListener {
    final ShareClickListener shareListener;

    ShareUrlListener(ShareClickListener shareClickListener) {
        this.shareListener = shareClickListener;
    }

    @Override
    public void onStartShare(String url, FRDConstans.SHARE_TYPE type) {
        // initShare runs before the target is checked, so it is called even for targets that then
        // share nothing.
        if (PromptDialog.activity instanceof MainActivity) {
            ((MainActivity) PromptDialog.activity).initShare();
            // WeChat moments passes 0 as shareApp's second argument and QZone passes 1.
            switch (type) {
                case WX_CIRCLE:
                    ((MainActivity) PromptDialog.activity).shareApp(url, 0, SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case QZONE:
                    ((MainActivity) PromptDialog.activity).shareApp(url, 1, SHARE_MEDIA.QZONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void OnError(Exception e) {
    }
}
