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
     * Fees already in the rate are left out; extras count when payable at pick-up. The total is in
     * the display currency (the local one when no display currency is given), the converted total
     * in the local currency.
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
        double total = (feesTC != null ? feesTC.getFeeTotalDisplayPrice() : 0.0)
                + ExtraFeesCalculator.calculatePayableAtPickUpFeesInDisplayCurrency(pickupExtras);
        double converted = (feesTC != null ? feesTC.getFeesTotal() : 0.0)
                + ExtraFeesCalculator.calculatePayableAtPickUpFees(pickupExtras);
        return new PriceSummary(displayCurrency != null ? displayCurrency : localCurrency, localCurrency, total, converted,
                fees, pickupExtras, feesTC == null || feesTC.isCmaCompliant(),
                feesTC != null ? feesTC.getCmaNonCompliantReasons() : new ArrayList<>());
    }
}
