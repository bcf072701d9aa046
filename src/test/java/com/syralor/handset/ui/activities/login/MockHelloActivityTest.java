/*
 * Checks that MockHelloActivity and BlankActivity are declared in the app's manifest and reach the
 * resumed state without finishing themselves.
 */
package com.syralor.handset.ui.activities.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BlankActivity;

@RunWith(RobolectricTestRunner.class)
public class MockHelloActivityTest {

    /** The test stub screens are declared in the manifest and start. */
    @Test
    public void stubScreensAreDeclaredAndStart() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> screen : new Class<?>[]{MockHelloActivity.class, BlankActivity.class}) {
            // getActivityInfo throws NameNotFoundException for an undeclared screen, and the test
            // method lets it propagate, so a missing manifest entry fails the test here.
            assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0));
        }

        // setup() runs create, start and resume; isFinishing stays false unless the screen calls
        // finish during them.
        assertFalse(Robolectric.buildActivity(MockHelloActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(BlankActivity.class).setup().get().isFinishing());
    }
}
