/*
 * Reacts to a watched content change by asking the owning KcCoreService to rebuild its contacts,
 * with callbacks delivered through the given Handler.
 */
package com.quadalor.service;

import android.database.ContentObserver;
import android.os.Handler;

class ServiceChangeObserver extends ContentObserver {
    final KcCoreService service;
    
    ServiceChangeObserver(KcCoreService service, Handler handler) {
        super(handler);
        this.service = service;
    }
    
    @Override
    public void onChange(boolean selfChange) {
        service.initContacts();//重新刷新联系人
    }
}
