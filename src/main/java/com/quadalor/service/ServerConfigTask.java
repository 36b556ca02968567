/*
 * Holds a KcCoreService only so it can hand the service's context to the static fetchServerConfig
 * when run.
 */
package com.quadalor.service;

/**
 * Runs KcCoreService.fetchServerConfig on this runnable's thread.
 */
class ServerConfigTask implements Runnable {

    final KcCoreService service;

    ServerConfigTask(KcCoreService service) {
        this.service = service;
    }

    @Override
    public void run() {
        KcCoreService.fetchServerConfig(service.context);
    }
}
