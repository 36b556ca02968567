/*
 * Confirm button of a TopPanelDialog. It closes the dialog, follows the stored redirect type and
 * target through KC2011.handleRedirect, then shows tabs 1 to 4 of the main tab widget and hides
 * tabBarLayout.
 */
package com.quadalor;

import android.view.View;

import com.quadalor.activity.ui.TopPanelDialog;

class SysMsgConfirmClickListener implements View.OnClickListener {
    final KC2011 mainActivity;
    private String redirectType;
    private String redirectTarget;
    private TopPanelDialog dialog;

    public SysMsgConfirmClickListener(KC2011 activity, String type, String target, TopPanelDialog dlg) {
        mainActivity = activity;
        redirectTarget = null;
        redirectType = null;
        redirectType = type;
        redirectTarget = target;
        dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        KC2011.handleRedirect(mainActivity, redirectType, redirectTarget);
        // Indexes 1 to 4 must exist in tabWidget. Otherwise getChildTabViewAt returns null and
        // this line throws.
        mainActivity.tabWidget.getChildTabViewAt(1).setVisibility(View.VISIBLE);
        mainActivity.tabWidget.getChildTabViewAt(2).setVisibility(View.VISIBLE);
        mainActivity.tabWidget.getChildTabViewAt(3).setVisibility(View.VISIBLE);
        mainActivity.tabWidget.getChildTabViewAt(4).setVisibility(View.VISIBLE);
        mainActivity.tabBarLayout.setVisibility(View.GONE);
    }
}
