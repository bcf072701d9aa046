/*
 * Checks, under Robolectric and against a test backend, that a confirmed booking whose stored
 * record carries a protection object shows the protection "about" button on trip details. It then
 * checks that the policy screen opened by that button shows its first and fifth sections. Last, it
 * checks that the "Contact us" span in that screen's contact text starts the contact screen for
 * the same trip. The booking reference goes from the backend's bookings store through trip details
 * into an intent extra, which the final assertion checks.
 */
package com.syralor.handset.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TripsPagerFragmentTest;

/**
 * Reading the full-protection policy, opened by the protection card of a trip with full
 * protection (trip details from the bookings tab): the five sections are shown, and the contact
 * link of the last one leads to the trip's help contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class FullProtectionInformationActivityTest {

    @Test
    public void theSectionsShowAndTheContactLinkOpensTheTripsHelpContacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        String reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
        // The record is changed after the booking is kept but before trip details open, so the
        // details screen reads the booking with its protection already present.
        server.store.get("bookings", reference).add("protection", JsonParser.parseString("{\"postcode\":\"SW1A 1AA\"}"));
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(app);
        // The lambda yields null until the about button is shown, so the click only happens once
        // the details have loaded.
        TestBackend.waitFor(() -> details.findViewById(R.id.excess_protection_btn_about).isShown() ? details : null)
                .findViewById(R.id.excess_protection_btn_about).performClick();
        FullProtectionInformationActivity screen = Robolectric.buildActivity(FullProtectionInformationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // Idling the main looper runs posted work, so the section views are laid out before their
        // visibility is checked.
        ShadowLooper.idleMainLooper();
        // Only the first and last section ids are checked.
        for (int id : new int[]{R.id.full_protection_info_section_1, R.id.full_protection_info_section_5}) {
            assertTrue(screen.findViewById(id).isShown());
        }

        TextView contact = screen.findViewById(R.id.contact_number_text_view);
        // The spans are taken over the whole text; if the text had no clickable span, links[0]
        // would throw instead of failing an assertion.
        ClickableSpan[] links = ((Spanned) contact.getText()).getSpans(0, contact.length(), ClickableSpan.class);
        assertEquals("Contact us", contact.getText().subSequence(((Spanned) contact.getText()).getSpanStart(links[0]),
                ((Spanned) contact.getText()).getSpanEnd(links[0])).toString());
        // Calling the span's onClick directly fires the link without any touch handling.
        links[0].onClick(contact);

        // The started intent is read from the application's shadow, not the policy screen's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactInformationActivity.class.getName(), opened.getComponent().getClassName());
        // The trip travels as a JSON string extra, so containing the reference ties the contacts
        // screen to this booking.
        assertTrue(opened.getStringExtra("extra.trip_json_string").contains(reference));
    }
}
