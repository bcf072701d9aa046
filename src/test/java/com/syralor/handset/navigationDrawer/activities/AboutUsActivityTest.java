package com.syralor.handset.navigationDrawer.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * About: the text carries the figures, taps on the version step through the debug details and
 * back to blank, and the privacy link opens the policy page in the user's language.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void versionTapsStepThroughTheDebugDetailsAndThePrivacyLinkOpensThePolicy() throws Exception {
        TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        TestBackend.helloAnswered(RuntimeEnvironment.getApplication());
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // the hello's figures: the data's rentals a year, its 6 places in 3 countries, its markets' 4 languages
        assertEquals("We arrange 2 million car rentals a year at 6 locations in 3 countries, in 4 languages.",
                activity.aboutUsTextView.getText().toString());

        activity.versionTextView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("build_1622", activity.appInfoTextView.getText().toString());
        for (int i = 0; i < 4; i++) {
            activity.versionTextView.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("", activity.appInfoTextView.getText().toString());

        activity.findViewById(R.id.privacy_policy).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.app.example/en/privacy?referrer=app&appWebView=true", opened.getDataString());
    }
}
