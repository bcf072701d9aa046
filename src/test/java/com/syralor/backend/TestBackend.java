package com.syralor.backend;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.network.BackendUrl;

import org.robolectric.shadows.ShadowLooper;

import butterknife.internal.DebouncingOnClickListener;

import unnamed.HelloRequester;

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

    /**
     * Firebase as the app initialises it, then the splash's hello; returns once it is answered (by
     * whichever server the app points at) or after about five seconds.
     */
    public static void helloAnswered(Application app) throws InterruptedException {
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        boolean[] answered = {false};
        new HelloRequester().sendHello(app, new HelloRequester.HelloCallback() {
            @Override public void helloSuccess(int requestCode) { answered[0] = true; }
            @Override public void helloCanUpgrade(int requestCode) { answered[0] = true; }
            @Override public void helloMustUpgrade(int requestCode) { answered[0] = true; }
            @Override public void helloFailure(int requestCode) { answered[0] = true; }
        }, 0);
        for (int i = 0; i < 500 && !answered[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * ButterKnife's click listeners take one tap, then wait for the main looper to re-enable them;
     * a test that ended right after such a tap leaves them off for the next test of the run.
     */
    public static void enableTaps() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the probe finds something (10 s at most), and fails the test if it never does. */
    public static <T> T waitFor(java.util.function.Supplier<T> probe) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not shown in time");
    }
}
