/*
 * Prepares the core service's local data on a worker thread. It sets the save directory to the
 * service's data dir when an SD card is present, or else the app files dir. It then downloads the
 * file at a URL read from preferences, with a built-in default, telling the download whether Wi-Fi
 * is connected. Finally it refreshes call groups and contact names and logs the elapsed
 * milliseconds.
 */
package com.quadalor.service;

import android.content.Context;

import com.quadalor.AppConstants;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.util.StorageUtil;

import java.io.File;

class LocalDataLoader implements Runnable {

    private final Context context;

    LocalDataLoader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        long st = System.currentTimeMillis();
        if (StorageUtil.hasSdCard()) {
            KcCoreService.saveDir = KcCoreService.DATA_DIR;
        } else {
            KcCoreService.saveDir = context.getFilesDir().getPath() + File.separator;
        }

        String url = PrefsUtil.getString(context, "DfinePhoneNumberUrl", AppConstants.PHONE_QUERY_URL);
        KcCoreService.downloadFile(url, KcCoreService.isWifiConnected(context), context);

        KcCoreService.refreshCallGroups(context);
        KcCoreService.refreshContactNames(context);

        Logger.info("KcCoreService", "--LoadLocalDate--" + (System.currentTimeMillis() - st));

    }
}
