/*
 * Handles two callbacks for the security-details activity. A tap on the payable price logs an
 * analytics event and opens a currency explanation dialog built from the booked package's price
 * and fees. accept receives a loaded Currency, hides the loading fragment, stores the currency on
 * the activity and rebuilds its views. Every piece of state it reads or writes lives on the
 * activity passed to the constructor.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.syralor.handset.bookingProcess.SecurityDetailsActivity;
import com.syralor.handset.bookingProcess.components.PayableTodayViewImpl;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.gson.ApiFeesTC;
import com.syralor.handset.model.utils.FeeUtils;
import com.syralor.handset.search.components.CurrencyExplanationDialog;

@SuppressWarnings("WeakerAccess")
public final class SecurityDetailsHandler implements PayableTodayViewImpl.OnPayablePriceClickListener, ThrowingConsumer {

    public final SecurityDetailsActivity activity;

    public SecurityDetailsHandler(SecurityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayablePriceClick() {
        AnalyticsHelper.getInstance(activity).logEvent(
                "SecurityDetails",
                "CurrenciesInfo",
                "Click",
                "1");

        // The fees and price come from the booked vehicle's package in the activity's session
        // data; any null step in that chain throws here.
        ApiFeesTC lista = activity.sessionData.booking.getmVehicle().getmPackage().getFeesTC();
        Currency localCurrency = activity.sessionData.localCurrency;
        Price price = activity.sessionData.booking.getmVehicle().getmPackage().getmPrice();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        boolean hasFees = FeeUtils.hasFees(lista);
        // The dialog compares the price's display currency with its base (charge) currency and the
        // local currency.
        String displayCurrencyCode = price.getmCurrency();
        String chargeCurrencyCode = price.getmBaseCurrency();
        // When no local currency is known, an empty code is passed instead of null.
        String localCurrencyCode = (localCurrency != null ? localCurrency.getmCode() : "");
        HandsetUtils.runOnHandler(activity,
                CurrencyExplanationDialog.newInstance(displayCurrencyCode, chargeCurrencyCode, localCurrencyCode, hasFees),
                supportFragmentManager);
    }

    @Override
    public void accept(Object o) {
        // The argument must be a Currency; any other type throws ClassCastException before the
        // activity is changed.
        Currency currency = (Currency) o;
        activity.hideLoadingFragment();
        // The currency is stored before setupViews is called, so any read of activity.currency
        // during that call sees the new value.
        activity.currency = currency;
        activity.setupViews();
    }

}
