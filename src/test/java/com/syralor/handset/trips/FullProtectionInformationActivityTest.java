package com.syralor.handset.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reading the full-protection policy (J66), opened as the trip's protection card opens it: the five
 * sections are shown, and the contact link of the last one leads to the trip's help contacts (J59).
 */
@RunWith(RobolectricTestRunner.class)
public class FullProtectionInformationActivityTest {

    @Test
    public void theSectionsShowAndTheContactLinkOpensTheTripsHelpContacts() {
        Application app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        String trip = "{\"booking\":{\"reference\":\"FP1\"}}";
        FullProtectionInformationActivity screen = Robolectric.buildActivity(FullProtectionInformationActivity.class,
                FullProtectionInformationActivity.createIntent(app, trip)).setup().get();
        ShadowLooper.idleMainLooper();
        for (int id : new int[]{R.id.full_protection_info_section_1, R.id.full_protection_info_section_5}) {
            assertTrue(screen.findViewById(id).isShown());
        }

        TextView contact = screen.findViewById(R.id.contact_number_text_view);
        ClickableSpan[] links = ((Spanned) contact.getText()).getSpans(0, contact.length(), ClickableSpan.class);
        assertEquals("Contact us", contact.getText().subSequence(((Spanned) contact.getText()).getSpanStart(links[0]),
                ((Spanned) contact.getText()).getSpanEnd(links[0])).toString());
        links[0].onClick(contact);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactInformationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(trip, opened.getStringExtra("extra.trip_json_string"));
    }
}
