/*
 * Dismisses the dialog on any button press, then exits the whole application through KcApplication
 * when the preference JKey_UpgradeMandatory equals force. For any other value, only the dialog
 * closes.
 */
package com.quadalor;

import android.content.DialogInterface;

import com.quadalor.base.PrefsUtil;

class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
    final KC2011 mainActivity;

    UpgradeDialogClickListener(KC2011 activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (PrefsUtil.getString(mainActivity.context, "JKey_UpgradeMandatory").equals("force")) {
            KcApplication.getInstance().exit();
        }
    }
}
