/*
 * Opens the forgotten-reference screen the way a user reaches it, through HomeActivity's empty
 * bookings tab and the add-booking form's link, then fills its two fields with a shared send
 * helper. One test stores a confirmed booking on the server before opening the screen and polls
 * until a confirmation activity is started. The other sends invalid input first and checks the
 * field errors and hidden progress. It then sends an unknown booker and polls for the snackbar
 * text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.trips.ForgotBookingReferenceActivity;
import com.syralor.handset.utils.app.GenericConfirmationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Forgotten booking reference, opened from the link of the add-a-booking form that the empty
 * bookings tab opens: the booker's last name and e-mail go to customer service (ContactUsRQ), which
 * e-mails the matching bookings' references, and the screen gives way to the "check your email"
 * confirmation. Blank or malformed fields send nothing; a name and address with no booking show the
 * server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotBookingReferenceFragmentTest {

    /**
     * Builds HomeActivity with the intent whose empty bookings tab has the add button, taps it,
     * then taps the add form's forgotten-reference link. The recorded intent is built by hand into
     * ForgotBookingReferenceActivity, and that activity's first fragment is taken as the form.
     */
    private static ForgotBookingReferenceFragment open(Application app) throws InterruptedException {
        TripsPagerFragmentTest.startApp(app);
        // The empty bookings tab's add button, then the add form's link.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 10, true)).setup().get();
        TripsPagerFragmentTest.tapEmptyAddButton(home);
        home.getSupportFragmentManager().findFragmentByTag("AddBookingFragment").requireView().findViewById(R.id.addbooking_forgot_ref_link).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ForgotBookingReferenceActivity.class.getName(), started.getComponent().getClassName());
        ForgotBookingReferenceActivity screen = Robolectric.buildActivity(ForgotBookingReferenceActivity.class, started).setup().get();
        return (ForgotBookingReferenceFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Sets both fields and taps send without waiting, so callers must idle the looper for any
     * network result.
     */
    private static void send(ForgotBookingReferenceFragment form, String lastName, String email) {
        form.lastNameInput.setText(lastName);
        form.emailInput.setText(email);
        form.getView().findViewById(R.id.forgot_ref_send).performClick();
    }

    @Test
    public void theReferencesAreEmailedAndTheConfirmationShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        // A fresh store id becomes the booking reference. The booking is stored before the screen
        // opens so that the lookup can match it.
        String reference = server.store.nextId();
        server.store.put("bookings", reference, TripsPagerFragmentTest.booking(reference, "confirmed"));
        ForgotBookingReferenceFragment form = open(app);

        // The mixed-case address is sent as typed; the sent mail's to field must equal it exactly.
        send(form, "Lee", "Ann@Example.org");
        Intent confirmation = null;
        // 3000 rounds of 10 ms allow about 30 seconds. getNextStartedActivity returns null until
        // something is started, so the loop ends at the first start.
        for (int i = 0; i < 3000 && confirmation == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            confirmation = shadowOf(form.requireActivity()).getNextStartedActivity();
        }

        assertNotNull(confirmation);
        assertEquals(GenericConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        // The forgotten-reference activity finishes when it hands over to the confirmation.
        assertTrue(form.requireActivity().isFinishing());
        // The server records each mail it sends under sentEmails. The reference is matched within
        // the JSON text of that mail's references array.
        assertTrue(server.store.all("sentEmails").stream().anyMatch((JsonObject mail) ->
                mail.get("to").getAsString().equals("Ann@Example.org") && mail.getAsJsonArray("references").toString().contains(reference)));
    }

    @Test
    public void blankOrWrongFieldsSendNothingAndAnUnknownBookerIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.start();
        ForgotBookingReferenceFragment form = open(app);

        // A single space is treated as a blank last name. Both errors are set from one tap, so
        // validation does not stop at the first failing field.
        send(form, " ", "not-an-email");
        assertEquals(app.getString(R.string.androidp_preload_please_fill_in), form.lastNameInput.getError().toString());
        assertEquals(app.getString(R.string.androidp_preload_validator_invalidEmail), form.emailInput.getError().toString());
        // Progress staying GONE shows that no request was started for the invalid input.
        assertEquals(android.view.View.GONE, form.progressView.getVisibility());

        // A well-formed name and address that match no stored booking pass validation and reach
        // the server, and its refusal text is shown.
        send(form, "Nobody", "nobody@example.org");
        TextView message = null;
        // The snackbar is looked up in the window's decor view until it is attached. If it never
        // appears, message stays null and the assert below throws.
        for (int i = 0; i < 3000 && message == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            message = form.requireActivity().getWindow().getDecorView().findViewById(R.id.snackbar_text);
        }
        assertEquals("We found no booking for this name and e-mail address", message.getText().toString());
    }
}
