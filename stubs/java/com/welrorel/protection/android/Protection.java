// Stand-in for the bot-protection SDK (com.welrorel.protection), whose remaining pieces are not in
// the tree nor served on Maven Central: only the members its classes in the tree call.
// No protection service runs here: the client only keeps its endpoint.
package com.welrorel.protection.android;

import android.content.Context;

import java.net.URL;

public final class Protection {
    private final Context context;
    private final URL endpoint;

    private Protection(Context context, URL endpoint) {
        this.context = context;
        this.endpoint = endpoint;
    }

    public static Protection protection(Context context, URL endpoint) {
        return new Protection(context.getApplicationContext(), endpoint);
    }
}
