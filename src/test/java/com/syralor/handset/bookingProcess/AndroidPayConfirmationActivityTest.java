/*
 * Builds the wallet confirmation screen from a fixture booking and a MaskedWallet read from a
 * parcel. It checks the car name and total shown, what a card nonce does, and what a cancelled
 * full-wallet request does. The base price is set to 120.0 before the activity is built, and the
 * "£120" assertion depends on it. A nonce starts the booking step and puts Google Pay data with
 * that nonce into AppState. RESULT_CANCELED for the full-wallet request starts the generic
 * confirmation and finishes the screen.
 */
package com.syralor.handset.bookingProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import com.braintreepayments.api.models.AndroidPayCardNonce;
import com.google.android.gms.wallet.MaskedWallet;
import com.syralor.handset.R;
import com.syralor.handset.bookingProcess.booking.BookingActivity;
import com.syralor.handset.utils.app.GenericConfirmationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppState;

/**
 * Wallet confirmation, started with its own intent (nothing in the app opens it): the car and
 * the amount to pay are shown; the wallet's card nonce goes on to the booking step and pays the
 * booking; a full wallet that does not come back ends on the payment-failed confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidPayConfirmationActivityTest {

    @Test
    public void walletNonceGoesOnToTheBookingAndAMissingFullWalletFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookingStepFixture.start(app, false, 35, false);
        AppState.get(app).booking.getmVehicle().getmPackage().getmPrice().setBasePrice(120.0);
        // Two strings are written and the position rewound to 0 so createFromParcel reads them
        // from the start. Without the rewind it would read past the written data.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("google-1");
        parcel.writeString("merchant-1");
        parcel.setDataPosition(0);
        MaskedWallet maskedWallet = MaskedWallet.CREATOR.createFromParcel(parcel);

        AndroidPayConfirmationActivity activity = Robolectric.buildActivity(AndroidPayConfirmationActivity.class,
                AndroidPayConfirmationActivity.createIntent(app, maskedWallet, null, "client-token")).setup().get();

        assertEquals("Fiat 500", ((TextView) activity.findViewById(R.id.txt_car_name)).getText().toString());
        assertEquals("£120", ((TextView) activity.findViewById(R.id.pickup_price_total)).getText().toString());

        activity.onPaymentMethodNonceCreated(AndroidPayCardNonce.fromJson(
                "{\"androidPayCards\":[{\"nonce\":\"wallet-nonce\",\"description\":\"Visa\",\"details\":{\"cardType\":\"Visa\",\"lastTwo\":\"11\"}}]}"));
        // getNextStartedActivity removes the intent it returns, so the later call sees only what
        // started after the cancelled result.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppState.get(app).booking.isGooglePayAvailable());
        assertEquals("wallet-nonce", AppState.get(app).booking.getGooglePayData().getAltProviderToken());

        // The cancellation carries no data intent, so this covers the path where no full wallet
        // comes back.
        activity.onActivityResult(AndroidPayConfirmationActivity.REQUEST_CODE_FULL_WALLET, Activity.RESULT_CANCELED, null);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenericConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
