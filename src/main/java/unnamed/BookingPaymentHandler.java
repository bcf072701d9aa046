/*
 * Starts the payment step for an existing trip from its booking details screen. startPaymentFlow
 * checks the network, then either requests a hello refresh with this object as the callback or
 * goes straight to loadCurrencyAndPay; helloSuccess resumes that same path and helloFailure shows
 * an error. loadCurrencyAndPay resolves the currency of the booking's first extra when there is
 * one, and openPaymentScreen saves a booking session and launches the payment screen. The context
 * given to the constructor is cast to BaseActivity for snackbars and loading, so it must be one.
 */
package unnamed;

import android.content.Context;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.handset.trips.BookingDetailsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.AbstractList;

public final class BookingPaymentHandler implements HelloRequester.HelloCallback {
    public final Context activity;
    /**
     * Always BOOKING_DETAILS; it is paired with PAYMENT to build the intent in openPaymentScreen.
     */
    public final AppState.BookingFlowStep nextScreen;
    public final boolean pendingPayment;
    public final boolean depositPaid;

    public final Trip trip;
    /**
     * Derived once from the trip at construction; only the currency-success path reads it, to
     * recompute the pending and deposit flags.
     */
    public final TripStatusMapper.Status paymentStatus;

    public BookingPaymentHandler(BookingDetailsActivity activity, Trip trip, boolean pendingPayment, boolean depositPaid) {
        this.activity = activity;
        this.trip = trip;
        this.paymentStatus = TripStatusMapper.statusOf(trip);
        this.pendingPayment = pendingPayment;
        this.depositPaid = depositPaid;
        this.nextScreen = AppState.BookingFlowStep.BOOKING_DETAILS;
    }

    public final void startPaymentFlow() {
        Context context = activity;
        if (!NetworkChecker.isNetworkAvailable(context)) {
            ((BaseActivity) context).showErrorSnackbar(ErrorMessages.getFallbackMessage(context, 0, context.getResources().getString(R.string.androidp_preload_generic_error_message)));
        } else {
            // When the stored hello data needs refreshing the flow pauses here and continues from
            // helloSuccess or stops in helloFailure; the two upgrade callbacks do nothing, so in
            // those cases no payment screen opens.
            if (HelloRequester.needsRefresh(AppComponent.get(context).helloModule().getHelloStore().get())) {
                ((BaseActivity) context).showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
                if (trip != null && trip.getBooking() != null) {
                    trip.getBooking().getPrice().getCurrency();
                }
                new HelloRequester().sendHello(context, this, 0);
            } else {
                loadCurrencyAndPay();
            }
        }
    }

    /**
     * Requires trip and its booking to be non-null, as neither is checked here. With no extras the
     * constructor's flags are used with a null currency; otherwise the flags are recomputed from
     * paymentStatus, e.g. PAYMENT_FAILED gives pending true and deposit false, DEPOSIT gives
     * pending false and deposit true.
     */
    public final void loadCurrencyAndPay() {
        AbstractList extras = trip.getBooking().getExtras();

        if (ListUtils.isListEmpty(extras)) {
            openPaymentScreen(pendingPayment, depositPaid, null);
        } else {
            final Context applicationContext = activity.getApplicationContext();
            // Only the first extra supplies the currency code.
            String currency = ((ApiExtra) extras.get(0)).getCurrency();
            // The currency is looked up on the rates, and the callbacks run on the main thread so
            // they can touch the UI.
            CurrencyHelper.getCurrencyByCode(applicationContext, currency).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver<Currency>() {
                @Override
                public final void onError(Throwable error) {
                    ((BaseActivity) activity).showErrorSnackbar(R.string.androidp_preload_generic_error_message);
                }

                @Override
                public final void onSuccess(Currency result) {
                    boolean depositPaid = false;
                    // Pending when the payment failed or is still processing; deposit-paid only
                    // for DEPOSIT.
                    boolean pendingPayment = paymentStatus == TripStatusMapper.Status.PAYMENT_FAILED || paymentStatus == TripStatusMapper.Status.PAYMENT_BEING_PROCESSED;
                    if (paymentStatus == TripStatusMapper.Status.DEPOSIT) {
                        depositPaid = true;
                    }

                    BookingPaymentHandler.this.openPaymentScreen(pendingPayment, depositPaid, result);
                }
            });
        }
    }

    /**
     * The session is saved before startActivity, so the booking, flags and currency are stored by
     * the time the payment screen is launched; currency is null when the booking has no extras.
     */
    public final void openPaymentScreen(boolean pendingPayment, boolean fullPaidDeposit, Currency currency) {
        Trip trip = this.trip;
        Context context = this.activity;
        Booking buildBooking = TripBookingMapper.buildBooking(context, trip, currency);
        AppState.saveSession(context, new BookingSessionData(buildBooking, false, pendingPayment, fullPaidDeposit));

        BookingIntentResolver bookingIntentResolver = new BookingIntentResolver(this.activity);
        Context context2 = this.activity;
        AppState.BookingFlowStep bookingState = AppState.BookingFlowStep.PAYMENT;
        context2.startActivity(bookingIntentResolver.resolveTwoStepIntent(this.nextScreen, bookingState));
    }

    @Override
    public final void helloCanUpgrade(int i) {
    }

    /**
     * A failed hello ends the flow with the same generic fallback error shown when the network is
     * unavailable.
     */
    @Override
    public final void helloFailure(int i) {
        Context context = this.activity;
        ((BaseActivity) context).showErrorSnackbar(ErrorMessages.getFallbackMessage(context, 0, context.getResources().getString(R.string.androidp_preload_generic_error_message)));
    }

    @Override
    public final void helloMustUpgrade(int i) {
    }

    @Override
    public final void helloSuccess(int i) {
        loadCurrencyAndPay();
    }
}
