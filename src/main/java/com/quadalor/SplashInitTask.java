/*
 * Runs startup work for SplashActivity. It may arm local push, copies settings from
 * assets/config.properties into preferences and AppConstants, and records the install time. It
 * then sends one startup request chosen by login state and the register switch, starts loading the
 * call log and creates the home shortcut once.
 */
package com.quadalor;

import android.content.Context;

import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.connection.LocalPushManager;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.AppConfig;
import com.quadalor.util.KcUtil;

import java.io.InputStream;
import java.util.Properties;

class SplashInitTask implements Runnable {
    final SplashActivity splashActivity;

    SplashInitTask(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void run() {
        final Context context = splashActivity.mContext;
        // DfineV is written only by the properties block below, so local push can be armed only
        // before that block has first succeeded, and only if isAccountInfoMissing also returns
        // true.
        if (PrefsUtil.getString(context, "DfineV").equals("") && LocalPushManager.isAccountInfoMissing(context, AppConstants.ACCOUNT_INFO_PATH)) {
            PrefsUtil.putBoolean(context, "JKey_IsRunLocalPush", true);
            LocalPushManager.getInstance(context).setPushState(0, context);
        }
        try {
            Properties props = new Properties();
            InputStream in = splashActivity.getAssets().open("config.properties");
            props.load(in);
            in.close();
            // invited is written only while it is empty, so a stored value survives later
            // launches. It falls back to 5 when the inviete property is absent.
            if (PrefsUtil.getString(context, "invited").length() == 0) {
                PrefsUtil.putString(context, "invited", props.getProperty("inviete", "5"));
            }
            AppConstants.CURRENT_VERSION = KcUtil.getVersionName(context);
            PrefsUtil.putString(context, "DfineV", AppConstants.CURRENT_VERSION);
            AppConfig.moRegister = props.getProperty("moRegister", "yes");
            if ("yes".equals(props.getProperty("", ""))) {
                AppConstants.IS_REGISTER_ENABLED = true;
            } else {
                AppConstants.IS_REGISTER_ENABLED = false;
            }
            // Logging is turned on only when istestv is exactly yes.
            if (props.getProperty("istestv", "").equals("yes")) {
                Logger.setEnabled(true);
            } else {
                Logger.setEnabled(false);
            }
            props.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KcUtil.recordInstallTime(splashActivity.mContext);
        // Exactly one branch runs. A logged-in user gets the notice sync, template upload and
        // register gift request. Otherwise statistic/cpc is sent when registering is enabled and
        // recordinstall is true, which is its default. If neither holds, auto registration starts.
        if (PrefsUtil.isLoggedIn(context)) {
            KcUtil.syncNoticesInBackground(context);
            KcUtil.uploadTemplateConfig(context);
            KcUtil.requestRegisterGift(context);
        } else if (AppConstants.IS_REGISTER_ENABLED && PrefsUtil.getBoolean(context, "recordinstall", true)) {
            KcCoreService.sendRequestAsync(context, "statistic/cpc",
                    null, "", AppConstants.AUTO_TYPE);
        } else {
            KcCoreService.startAutoRegister(context);
        }
        KcUtil.startLoadCallLog(context);
        // ShortCut defaults to true and is set to false after the first creation, so the shortcut
        // is made only once while preferences are kept.
        if (PrefsUtil.getBoolean(context, "ShortCut", true)) {
            splashActivity.createShortcut();
            PrefsUtil.putBoolean(context, "ShortCut", false);
        }
    }
}
