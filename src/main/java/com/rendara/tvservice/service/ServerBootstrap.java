/*
 * Runnable that performs the service's startup in order: ServiceInitializer setup, then the HTTP
 * server, the Wi-Fi receiver registration and finally the socket thread.
 */
package com.rendara.tvservice.service;

import com.rendara.tvservice.device.ServiceInitializer;

/** Initializes system resources for the background service. */
class ServerBootstrap implements Runnable {
    final ServerService service;

    ServerBootstrap(ServerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        new ServiceInitializer().initialize(service);
        service.startHttpServer();
        service.registerWifiReceiver();
        service.startSocketThread();
    }
}
