package com.syralor.network;

/**
 * The setting that points the app's servers at another host: when the system property
 * {@code syralor.backend} holds a base URL (e.g. http://127.0.0.1:8080/), every production URL
 * passed through {@link #of} keeps its path and takes that scheme, host and port. Unset, the
 * production URLs stay as they are.
 */
public final class BackendUrl {

    public static final String PROPERTY = "syralor.backend";

    private BackendUrl() {
    }

    public static String of(String productionUrl) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || productionUrl == null) {
            return productionUrl;
        }
        int scheme = productionUrl.indexOf("://");
        if (scheme < 0) {
            return productionUrl;
        }
        int path = productionUrl.indexOf('/', scheme + 3);
        String rest = path < 0 ? "" : productionUrl.substring(path + 1);
        return (base.endsWith("/") ? base : base + "/") + rest;
    }
}
