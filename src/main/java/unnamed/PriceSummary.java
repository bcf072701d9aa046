package unnamed;

import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.network.response.gson.ApiCmaNonCompliantReason;

import java.util.List;

/**
 * What is payable at pick-up: the counter fees and extras, their total in the summary currency
 * (the car's own) and converted into the local one (the display currency the user sees), and
 * whether the supplier confirmed the fees.
 */
public final class PriceSummary {
    public final Currency summaryCurrency;
    public final Currency localCurrency;
    public final double total;
    public final double convertedTotal;
    public final List<ApiFee> fees;
    public final List<Extra> extras;
    public final boolean supplierConfirmed;
    public final List<ApiCmaNonCompliantReason> nonCompliantReasons;

    public PriceSummary(Currency summaryCurrency, Currency localCurrency, double total, double convertedTotal,
            List<ApiFee> fees, List<Extra> extras, boolean supplierConfirmed,
            List<ApiCmaNonCompliantReason> nonCompliantReasons) {
        this.summaryCurrency = summaryCurrency;
        this.localCurrency = localCurrency;
        this.total = total;
        this.convertedTotal = convertedTotal;
        this.fees = fees;
        this.extras = extras;
        this.supplierConfirmed = supplierConfirmed;
        this.nonCompliantReasons = nonCompliantReasons;
    }
}
