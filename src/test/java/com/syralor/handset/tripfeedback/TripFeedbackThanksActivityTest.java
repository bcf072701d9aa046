/*
 * Builds the thanks activity through a helper that initialises FirebaseApp only when none exists
 * and passes the face number as the extra.face_number extra. With face 2 the face icon stays
 * invisible. With face 4 it is visible and shows the happy-face glyph from resources, and the
 * close button finishes the screen with RESULT_OK.
 */
package com.syralor.handset.tripfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
 * The thanks screen of trip feedback: a low rating (1 to 3) keeps the face hidden, 4 shows
 * the happy face; closing it reports RESULT_OK to the rating screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TripFeedbackThanksActivityTest {

    private TripFeedbackThanksActivity thanks(int face) {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripFeedbackThanksActivity.class)
                .putExtra("extra.face_number", face);
        // setup() runs the activity through create, start and resume, so the layout is bound
        // before its views are read.
        return Robolectric.buildActivity(TripFeedbackThanksActivity.class, intent).setup().get();
    }

    @Test
    public void theFaceShowsForGoodRatingsAndCloseReportsDone() {
        TripFeedbackThanksActivity low = thanks(2);
        assertEquals(View.INVISIBLE, low.findViewById(R.id.icon_face).getVisibility());

        TripFeedbackThanksActivity happy = thanks(4);
        TextView face = happy.findViewById(R.id.icon_face);
        assertEquals(View.VISIBLE, face.getVisibility());
        assertEquals(happy.getString(R.string.rcicons_solid_happy_face), face.getText().toString());
        happy.findViewById(R.id.button_close).performClick();
        assertTrue(happy.isFinishing());
        // The shadow reports the code given to setResult, which the caller would receive only once
        // the screen has finished.
        assertEquals(Activity.RESULT_OK, shadowOf(happy).getResultCode());
    }
}
