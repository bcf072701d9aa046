/*
 * Callback that, given a currency, has the stored activity refresh two price labels: the original
 * price on the vehicle label and the price on the extras label, which also uses the stored
 * vehicle. All of its state is fixed at construction.
 */
package unnamed;

import android.widget.TextView;

import com.syralor.handset.amend.AmendLocationSameVehicleActivity;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Vehicle;

/**
 * Consumes currency data
 */
public final class CurrencyConsumer implements ThrowingConsumer {

    public final AmendLocationSameVehicleActivity activity;
    public final TextView   vehicleTextView;
    public final String     vehicleTextViewString;
    public final TextView   extrasTextView;
    public final String     extrasTextViewString;
    public final Vehicle vehicle;

    /**
     * Constructor
     */
    public CurrencyConsumer(final AmendLocationSameVehicleActivity activityArg, final TextView vehicleTextViewArg, final String vehicleTextViewStringArg, final TextView extrasTextViewArg, final String extrasTextViewStringArg,
                     final Vehicle vehicleArg) {
        super();
        activity = activityArg;
        vehicleTextView = vehicleTextViewArg;
        vehicleTextViewString = vehicleTextViewStringArg;
        extrasTextView = extrasTextViewArg;
        extrasTextViewString = extrasTextViewStringArg;
        vehicle = vehicleArg;
    }

    @Override
    public void accept(final Object value) {
        // accept takes an Object, so a value that is not a Currency fails here with
        // ClassCastException before either label is touched.
        final Currency currencyArg = (Currency) value;

        activity.setOriginalPriceText(vehicleTextView, vehicleTextViewString, currencyArg);
        // Both calls get the same currency instance, and only this second one also receives the
        // vehicle.
        activity.setPriceText(extrasTextView, extrasTextViewString, currencyArg, vehicle);
    }
}
