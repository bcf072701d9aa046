/*
 * Handles two events for the payment details screen. A click on the payable price records an
 * analytics event and opens a dialog explaining the booking's currencies. An error passed to
 * accept hides the loading view, reloads the currency and restarts the booking flow.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.syralor.handset.bookingProcess.PaymentDetailsActivity;
import com.syralor.handset.bookingProcess.components.PayableTodayViewImpl;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.gson.ApiFeesTC;
import com.syralor.handset.model.utils.FeeUtils;
import com.syralor.handset.search.components.CurrencyExplanationDialog;

public final class PaymentDetailsCallbacks implements PayableTodayViewImpl.OnPayablePriceClickListener, ThrowingConsumer {

    public final PaymentDetailsActivity activity;

    public PaymentDetailsCallbacks(PaymentDetailsActivity paymentDetailsActivity) {
        this.activity = paymentDetailsActivity;
    }

    @Override
    public final void onPayablePriceClick() {
        int i = PaymentDetailsActivity.DEFAULT_VALUE;
        PaymentDetailsActivity paymentDetailsActivity = this.activity;
        paymentDetailsActivity.getClass();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(paymentDetailsActivity);
        tracker.getClass();
        AnalyticsTracker.trackEvent("PaymentDetails", "CurrenciesInfo", "Click", "1");
        // Reads the fees terms, and further down the price, from the package of the booking's
        // vehicle in the session.
        ApiFeesTC apiFeesTC = paymentDetailsActivity.sessionData.booking.getmVehicle().getmPackage().getFeesTC();
        BookingSessionData sessionData = paymentDetailsActivity.sessionData;
        Currency currency = sessionData.localCurrency;
        Price price = sessionData.booking.getmVehicle().getmPackage().getmPrice();
        FragmentManager supportFragmentManager = paymentDetailsActivity.getSupportFragmentManager();
        String currencyCode = price.getmCurrency();
        String baseCurrencyCode = price.getmBaseCurrency();
        // With no local currency in the session, an empty code is passed to the dialog.
        String localCurrencyCode = currency != null ? currency.getmCode() : "";
        // The dialog gets the price currency, the base currency, the local code, and whether the
        // fees terms hold any fees. It is then handed to HandsetUtils.runOnHandler together with
        // the support fragment manager.
        HandsetUtils.runOnHandler(paymentDetailsActivity, CurrencyExplanationDialog.newInstance(currencyCode, baseCurrencyCode, localCurrencyCode, FeeUtils.hasFees(apiFeesTC)), supportFragmentManager);
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        int i = PaymentDetailsActivity.DEFAULT_VALUE;
        PaymentDetailsActivity paymentDetailsActivity = this.activity;
        paymentDetailsActivity.hideLoadingFragment();
        // The throwable is not inspected: every error takes the same recovery, reloading the
        // currency from CurrencyLoader before the flow starts.
        paymentDetailsActivity.currency = new CurrencyLoader(paymentDetailsActivity).getCurrency();
        paymentDetailsActivity.startBookingFlow();
    }
}
