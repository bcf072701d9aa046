/*
 * Robolectric test of GenericErrorActivity used as a two-button question. The ask helper builds
 * the activity from an Intent carrying a title, subtitle, two button labels and a
 * negative-first-button flag, after making sure a default FirebaseApp exists. The test then checks
 * the shown texts, taps a button on each of two fresh instances, and reads the result code each
 * tap leaves as the screen finishes.
 */
package com.syralor.handset.utils.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The question the amend protection screen asks before removing protection: the screen shows
 * the title and text it is given, and its first button answers yes (RESULT_OK, which resends the
 * amend), its second no.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericErrorActivityTest {

    private GenericErrorActivity ask(Application app) {
        // Without this guard a second call to ask would initialise the default FirebaseApp again,
        // which Firebase rejects with an exception.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        Intent intent = new Intent(app, GenericErrorActivity.class);
        intent.putExtra("extra.title", "Remove Full Protection?");
        intent.putExtra("extra.subtitle", "Covers the excess with Kestrel Cars");
        intent.putExtra("extra.button_label", "Yes, remove");
        intent.putExtra("extra.button_label_two", "No, keep it");
        intent.putExtra("extra.button_1_is_negative", true);
        // setup() runs create, start, resume and makes the window visible, so the views and click
        // listeners exist when the test looks them up.
        return Robolectric.buildActivity(GenericErrorActivity.class, intent).setup().get();
    }

    @Test
    public void theFirstButtonConfirmsTheRemovalAndTheSecondKeepsTheProtection() {
        Application app = RuntimeEnvironment.getApplication();
        GenericErrorActivity remove = ask(app);
        assertEquals("Remove Full Protection?", ((TextView) remove.findViewById(R.id.title)).getText().toString());
        assertEquals("Covers the excess with Kestrel Cars", ((TextView) remove.findViewById(R.id.subtitle)).getText().toString());
        remove.findViewById(R.id.error_button_one).performClick();
        assertTrue(remove.isFinishing());
        // The result code is read through the shadow after finish; the first button must leave
        // RESULT_OK even though the Intent marks button one as negative.
        assertEquals(Activity.RESULT_OK, shadowOf(remove).getResultCode());

        // A new instance is needed because the first one is already finishing; this call skips
        // Firebase setup since the app already exists.
        GenericErrorActivity keep = ask(app);
        assertEquals("No, keep it", ((TextView) keep.findViewById(R.id.error_button_two)).getText().toString());
        keep.findViewById(R.id.error_button_two).performClick();
        assertTrue(keep.isFinishing());
        // The second button finishes with RESULT_CANCELED, the value a caller sees when no result
        // is set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(keep).getResultCode());
    }
}
