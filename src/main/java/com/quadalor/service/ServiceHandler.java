/*
 * Handler on the core service: message 2 starts a MainTaskThread tagged "reg" and message 3 one
 * tagged "bind". Each first sets isPolling and stores the thread in pollingThread; other message
 * codes do nothing.
 */
package com.quadalor.service;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {

    final KcCoreService service;

    ServiceHandler(KcCoreService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                service.isPolling = true;
                service.pollingThread = new MainTaskThread(service, "reg");
                service.pollingThread.start();
                break;
            case 3:
                service.isPolling = true;
                service.pollingThread = new MainTaskThread(service, "bind");
                service.pollingThread.start();
                break;
        }
    }
}
