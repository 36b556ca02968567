/*
 * Schedules the service's wake-up alarm and then its heartbeat alarm, both with the service
 * context.
 */
package com.quadalor.service;

class StartupTask implements Runnable {

    final KcCoreService service;

    StartupTask(KcCoreService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.setWorkupAlarm(service.context);
        service.setHeartbeatAlarm(service.context);
    }
}
