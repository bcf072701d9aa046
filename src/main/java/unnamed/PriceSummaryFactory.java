package unnamed;

import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.ApiFeesTC;

import java.util.ArrayList;
import java.util.List;

/** Builds the pick-up PriceSummary of a package's fees and the booking's extras. */
public final class PriceSummaryFactory {

    private PriceSummaryFactory() {
    }

    /**
     * Fees already in the rate are left out; extras count when payable at pick-up. The summary
     * currency is the local one (the car's own, which the fees' and extras' amounts and lines are
     * in), the total in it; the converted total is in the display currency, which the booking's
     * total adds it to. With nothing due at pick-up the summary is in the display currency, so the
     * total's note tells only that the display currency differs from the car's.
     */
    public static PriceSummary create(ApiFeesTC feesTC, List<Extra> extras, Currency localCurrency, Currency displayCurrency) {
        List<ApiFee> fees = new ArrayList<>();
        if (feesTC != null && feesTC.getFees() != null) {
            for (ApiFee fee : feesTC.getFees()) {
                if (!fee.isAlreadyIncludedInPrice() && !fee.isFeeIncludedInRate()) {
                    fees.add(fee);
                }
            }
        }
        List<Extra> pickupExtras = new ArrayList<>();
        if (extras != null) {
            for (Extra extra : extras) {
                if (ExtraFeesCalculator.isPayableAtPickUp(extra)) {
                    pickupExtras.add(extra);
                }
            }
        }
        double total = (feesTC != null ? feesTC.getFeesTotal() : 0.0)
                + ExtraFeesCalculator.calculatePayableAtPickUpFees(pickupExtras);
        double converted = (feesTC != null ? feesTC.getFeeTotalDisplayPrice() : 0.0)
                + ExtraFeesCalculator.calculatePayableAtPickUpFeesInDisplayCurrency(pickupExtras);
        Currency summaryCurrency = localCurrency == null || displayCurrency != null && fees.isEmpty() && pickupExtras.isEmpty() ? displayCurrency : localCurrency;
        return new PriceSummary(summaryCurrency, displayCurrency != null ? displayCurrency : localCurrency, total, converted,
                fees, pickupExtras, feesTC == null || feesTC.isCmaCompliant(),
                feesTC != null ? feesTC.getCmaNonCompliantReasons() : new ArrayList<>());
    }
}
