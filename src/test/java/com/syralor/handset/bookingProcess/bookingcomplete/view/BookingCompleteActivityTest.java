package com.syralor.handset.bookingProcess.bookingcomplete.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.SupplierVehicle;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.repository.appTripAccount.AppTripAccountRS;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponentHolder;
import unnamed.AppState;

/**
 * Booking confirmation, as the booking screen opens it: the booking reference and thanks
 * are shown, and the sign-up cell creates the booking e-mail's account through the CRM stand-in,
 * then shows the account-created banner.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingCompleteActivityTest {

    @Test
    public void showsTheReferenceAndCreatesTheAccount() throws Exception {
        BackendServer server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"DisplayCurrencyFormat\":{\"code\":\"GBP\"},\"parameters\":{}}", Hello.class), true);

        Booking booking = new Booking();
        Driver driver = new Driver();
        driver.setmFirstName("Ann");
        driver.setmEmail("ann.complete@example.com");
        booking.setmDriver(driver);
        booking.setEmail("ann.complete@example.com");
        booking.setmReferenceNumber("REF-4521");
        Vehicle vehicle = new Vehicle();
        vehicle.newPackageInstance();
        Vehicle.Package p = vehicle.getmPackage();
        p.setmName("Fiat 500");
        p.setmCarType("Mini");
        p.setmNumberSeats("4");
        p.setmNumberDoors("3");
        p.setmTransmission("Manual");
        p.setmFuelType("Like for like");
        p.setPlOnAirportType("TERM");
        p.setmSupplier(new SupplierVehicle(new JSONObject("{\"name\":\"Hertz\"}")));
        booking.setmVehicle(vehicle);
        BookingSessionData session = new BookingSessionData();
        session.booking = booking;
        AppState.setBookingSessionData(app, session);

        Intent intent = new Intent(app, BookingCompleteActivity.class);
        intent.putExtra("extra.userHasAssociatedAccount", new AppTripAccountRS(false));
        intent.putExtra("extra.isPayLocalCOR", false);
        intent.putExtra("extra.failedPreAuth", false);
        BookingCompleteActivity activity = Robolectric.buildActivity(BookingCompleteActivity.class, intent).setup().get();

        View success = activity.findViewById(R.id.bookingcomplete_success_view);
        assertEquals(View.VISIBLE, success.getVisibility());
        assertTrue(((TextView) success.findViewById(R.id.bookingcomplete_txt_title)).getText().toString().contains("REF-4521"));
        View cell = activity.findViewById(R.id.bookingcomplete_signup_cell);
        assertEquals(View.VISIBLE, cell.getVisibility());

        ((TextInputEditText) activity.findViewById(R.id.bookingcomplete_password_field)).setText("Str0ngPassword");
        activity.findViewById(R.id.bookingcomplete_btn_create_account).performClick();
        for (int i = 0; i < 300 && cell.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, cell.getVisibility());
        assertNotNull(server.store.get("accounts", "ann.complete@example.com"));
        // The account-created effect shows the banner with the new account's e-mail.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.account_creation_success).getVisibility());
        assertEquals("Your account for ann.complete@example.com is ready.",
                ((TextView) activity.findViewById(R.id.success_message)).getText().toString());
    }
}
