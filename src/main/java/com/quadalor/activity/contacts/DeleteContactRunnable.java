/*
 * Background job that wraps the details activity's mKcContactItem in a one-element list. It passes
 * that list to KcUtil.deleteContacts, together with the activity's context and mBaseHandler.
 */
package com.quadalor.activity.contacts;

import com.quadalor.util.KcUtil;

import java.util.ArrayList;

class DeleteContactRunnable implements Runnable {
    final DeleteConfirmClickListener listener;

    DeleteContactRunnable(DeleteConfirmClickListener deleteconfirmclicklistener) {
        listener = deleteconfirmclicklistener;
    }

    public void run() {
        ArrayList contacts = new ArrayList();
        contacts.add(listener.activity.mKcContactItem);
        KcUtil.deleteContacts(listener.activity.mContext, listener.activity.mBaseHandler, contacts);
    }
}
