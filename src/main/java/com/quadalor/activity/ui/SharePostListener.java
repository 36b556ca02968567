/*
 * Share callback for UmengShareSdkActivity: it shows a toast when sharing starts, a success toast
 * when the result code is 200, and a failure toast for any other code.
 */
package com.quadalor.activity.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class SharePostListener implements SnsPostListener {
    final UmengShareSdkActivity activity;

    SharePostListener(UmengShareSdkActivity sdkActivity) {
        activity = sdkActivity;
    }

    @Override
    public void onStart() {
    	activity.showShareStartToast();
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
        	activity.showShareSuccessToast();
        } else {
        	activity.showShareFailToast();
        }
    }
}
