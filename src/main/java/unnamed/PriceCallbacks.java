package unnamed;

import com.syralor.handset.bookingProcess.PaymentDetailsActivity;
import com.syralor.handset.bookingProcess.components.PayableTodayViewImpl;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.utils.FeeUtils;
import com.syralor.handset.search.components.CurrencyExplanationDialog;

/**
 * The payment screen's click on the payable price (the currencies are explained), and the
 * consumer of a currency that failed to load: the content is built with the currency it has.
 */
public final class PriceCallbacks implements PayableTodayViewImpl.OnPayablePriceClickListener, ThrowingConsumer<Throwable> {
    public final PaymentDetailsActivity activity;

    public PriceCallbacks(PaymentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayablePriceClick() {
        AnalyticsHelper.getInstance(activity).logEvent("PaymentDetails", "CurrenciesInfo", "Click", "1");
        Price price = activity.sessionData.booking.getmVehicle().getmPackage().getmPrice();
        Currency localCurrency = activity.sessionData.localCurrency;
        HandsetUtils.runOnHandler(activity,
                CurrencyExplanationDialog.newInstance(price.getmCurrency(), price.getmBaseCurrency(),
                        localCurrency != null ? localCurrency.getmCode() : "",
                        FeeUtils.hasFees(activity.sessionData.booking.getmVehicle().getmPackage().getFeesTC())),
                activity.getSupportFragmentManager());
    }

    @Override
    public void accept(Throwable error) {
        activity.hideLoadingFragment();
        activity.startBookingFlow();
    }
}
