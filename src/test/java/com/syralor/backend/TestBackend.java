package com.syralor.backend;

import com.syralor.network.BackendUrl;

/**
 * One backend stand-in for all the tests of a run: some of the app's clients keep the base URL they
 * first read, so every test points the app at the same server.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = new BackendServer().start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(BackendUrl.PROPERTY, server.baseUrl());
        return server;
    }
}
