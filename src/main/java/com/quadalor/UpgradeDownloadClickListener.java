/*
 * Dismisses the dialog and passes the URL stored under JKey_UpgradeUrl to downloadFile on a new
 * StorageUtil, with true and null as the other arguments. The URL is read at click time, so the
 * value saved most recently is the one used.
 */
package com.quadalor;

import android.content.DialogInterface;

import com.quadalor.base.PrefsUtil;
import com.quadalor.util.StorageUtil;

class UpgradeDownloadClickListener implements DialogInterface.OnClickListener {
    final KC2011 mainActivity;

    UpgradeDownloadClickListener(KC2011 activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String url = PrefsUtil.getString(mainActivity.context, "JKey_UpgradeUrl");
        StorageUtil util = new StorageUtil(mainActivity.context);
        util.downloadFile(url, true, null);
    }
}
