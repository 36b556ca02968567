/*
 * Application subclass that exposes itself and its application context through static getters and
 * installs the crash handler at startup with a brand:model device string. It keeps a list of
 * registered activities so that exit can finish them all at once. After exit the list is null;
 * addActivity recreates it, and getActivitySize reports zero in the meantime.
 */
package com.quadalor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class KcApplication extends Application {

    public static Context mContext;
    private static KcApplication instance;
    private List activityList = new LinkedList();

    public static Context getContext() {
        return mContext;
    }

    public static KcApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activityList == null) {
            activityList = new LinkedList();
        }
        activityList.add(activity);
    }

    public void exit() {
        if (activityList == null) {
            return;
        } else {
            Iterator it = activityList.iterator();
            Activity activity;
            while (it.hasNext()) {
                activity = (Activity) it.next();
                if (activity != null)
                    activity.finish();
            }
            activityList.clear();
            activityList = null;
        }
    }

    public int getActivitySize() {
        if (activityList == null) {
            return 0;
        } else {
            return activityList.size();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // Application.onCreate runs before any activity is created, so crashes in the first screen
        // are already reported.
        CrashHandler.getInstance().init(this, Build.BRAND + ":"
                + Build.MODEL);
    }
}
