package unnamed;

import com.syralor.handset.amend.AmendVehicleActivity;
import com.syralor.rcnetwork.currencies.CurrencyFormat;

/**
 * The change-car screen's currency lookups, answered: the old extra's currency (step 0) goes on to
 * the new extra's; the new extra's (step 1) opens the amend result with both.
 */
public final class CurrencyCheckSuccess implements ThrowingConsumer<CurrencyFormat> {
    public final AmendVehicleActivity activity;
    public final int step;

    public CurrencyCheckSuccess(AmendVehicleActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void accept(CurrencyFormat format) throws Exception {
        if (step == 0) {
            AmendVehicleActivity.checkCurrencyAndProceed(activity, format);
        } else {
            activity.openAmendResult(activity.selectedCurrency, new CurrencyConverter().convert(format), activity.amend2);
        }
    }
}
