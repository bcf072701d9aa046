package com.syralor.handset.trips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.utils.app.GenericConfirmationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TripsPagerFragmentTest;

/**
 * A message to customer service about a trip, written from the help contacts that trip
 * details open from the bookings tab:
 * the form takes the booking's email, sends the message to the stand-in, which files it under the
 * booking with the reply address typed, and the sent confirmation opens.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailSyralorActivityTest {

    @Test
    public void aMessageAboutTheTripReachesCustomerService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        String reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(app);
        ShadowLooper.idleMainLooper();
        details.findViewById(R.id.got_question).performClick();

        ContactInformationActivity contacts = Robolectric.buildActivity(ContactInformationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("Alpha Rent", ((TextView) contacts.findViewById(R.id.contact_info_supplier_name)).getText().toString());
        contacts.findViewById(R.id.contact_info_support_email_button).performClick();
        Intent write = shadowOf(contacts).getNextStartedActivity();

        EmailSyralorActivity form = Robolectric.buildActivity(EmailSyralorActivity.class, write).setup().get();
        assertEquals("ann@example.org", form.form.emailField.getText().toString());
        // Another address typed for the answer: the message is still filed under the booking's.
        form.form.emailField.setText("ann.reply@example.org");
        form.form.messageField.setText("Can I pick the car up an hour later?");
        shadowOf(form).clickMenuItem(R.id.menu_send);
        Intent sent = null;
        for (int i = 0; i < 1000 && sent == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            sent = shadowOf(form).getNextStartedActivity();
        }

        assertEquals(GenericConfirmationActivity.class.getName(), sent.getComponent().getClassName());
        JsonObject kept = server.store.all("customerMessages").stream()
                .filter(m -> reference.equals(m.get("BookingReference").getAsString())).findFirst().get();
        assertEquals("ann@example.org", kept.get("Email").getAsString());
        assertEquals("ann.reply@example.org", kept.get("altEMailAddress").getAsString());
        assertEquals("Can I pick the car up an hour later?", kept.get("Message").getAsString());
    }
}
