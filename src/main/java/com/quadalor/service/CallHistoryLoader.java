/*
 * Background thread that fills the core service's call log from the app's own provider, but only
 * when its call group list and cached item list are both empty. It then asks the service to load
 * contacts if needed.
 */
package com.quadalor.service;

import android.content.Context;
import android.net.Uri;

import com.quadalor.AppConstants;

class CallHistoryLoader extends Thread {

    private final Context context;

    CallHistoryLoader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if(KcCoreService.callGroups.size() == 0 && KcCoreService.cachedItems.size() == 0) {
            Uri callLogUri = Uri.parse("content://" + AppConstants.CUSTOM_PROVIDER_AUTHORITY + "/phonecallhistory");
            KcCoreService.loadCallLogFromUri(context, callLogUri);
        }
        KcCoreService.loadContactsIfNeeded(context);
    }
}
