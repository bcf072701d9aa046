package com.syralor.handset;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The host's stand-in for the platform's default uncaught-exception handler (a device installs one
 * in every app process before the app starts). Crashlytics wraps the handler it finds and, when it
 * finds none, ends the process after recording a crash: under Robolectric that was the whole test
 * JVM. Surefire registers this listener (pom.xml), so each test (and AppRunner) starts with a
 * handler that prints the exception as the JVM itself does without one.
 */
public class HostExceptionHandler extends RunListener {

    private static final Thread.UncaughtExceptionHandler PLATFORM = (thread, error) -> {
        System.err.print("Exception in thread \"" + thread.getName() + "\" ");
        error.printStackTrace();
    };

    @Override
    public void testStarted(Description description) {
        // Set again before each test, so that each test's Crashlytics wraps this handler and not the
        // one the previous test's Crashlytics left.
        Thread.setDefaultUncaughtExceptionHandler(PLATFORM);
    }
}
