/*
 * When the dialog is cancelled, the whole application exits through KcApplication if the
 * preference JKey_UpgradeMandatory equals force. Any other value just lets the dialog close.
 */
package com.quadalor;

import android.content.DialogInterface;

import com.quadalor.base.PrefsUtil;

class UpgradeDialogCancelListener implements DialogInterface.OnCancelListener {
    final KC2011 mainActivity;

    UpgradeDialogCancelListener(KC2011 activity) {
        mainActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PrefsUtil.getString(mainActivity.context, "JKey_UpgradeMandatory").equals("force")) {
            KcApplication.getInstance().exit();
        }
    }
}
