/*
 * Binder returned to clients binding locally to the core service; getService logs the call and
 * returns the instance passed to the constructor.
 */
package com.quadalor.service;

import android.os.Binder;

import com.quadalor.base.Logger;

public class LocalBinder extends Binder {

    final KcCoreService service;

    public LocalBinder(KcCoreService service) {
        this.service = service;
    }

    public KcCoreService getService() {
        Logger.info("KcCoreService", "getService....");
        return service;
    }
}
