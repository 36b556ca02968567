package com.quadalor.activity.contacts;

import com.quadalor.util.KcUtil;

import java.util.ArrayList;

class DeleteContactRunnable implements Runnable {
    final DeleteConfirmClickListener activity;

    DeleteContactRunnable(DeleteConfirmClickListener deleteconfirmclicklistener) {
        activity = deleteconfirmclicklistener;
    }

    /**
     * deleteContacts takes a list, so the single contact is wrapped. This runs off the UI thread,
     * so mBaseHandler is handed over for anything that touches views.
     */
    public void run() {
        ArrayList arraylist = new ArrayList();
        arraylist.add(activity.activity.mKcContactItem);
        KcUtil.deleteContacts(activity.activity.mContext, activity.activity.mBaseHandler, arraylist);
    }
}
