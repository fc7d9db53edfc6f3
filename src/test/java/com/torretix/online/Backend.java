package com.torretix.online;

import com.torretix.backend.BackendServer;
import com.torretix.online.utils.SettingUtils;

import org.junit.rules.ExternalResource;

/** The backend stand-in for one test, as a rule: started with the app pointed at it, then stopped. */
public final class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = AppHost.startBackend();
    }

    @Override
    protected void after() {
        server.stop();
        SettingUtils.setBackendUrl("");
    }
}
