package com.quadalor.service;

/**
 * Runs KcCoreService.changePhoneNumber on this runnable's thread.
 */
class CleanupTask implements Runnable {

    final KcCoreService service;

    CleanupTask(KcCoreService service) {
        this.service = service;
    }

    @Override
    public void run() {
        KcCoreService.changePhoneNumber(service.context);
    }
}
