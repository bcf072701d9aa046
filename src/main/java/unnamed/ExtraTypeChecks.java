package unnamed;

import com.syralor.handset.model.response.Extra;

/** Kinds of excess protection (DER) extra. */
public final class ExtraTypeChecks {

    private ExtraTypeChecks() {
    }

    /** A DER extra that comes with the rental: it has no price to pay. */
    public static boolean isDerIncluded(Extra extra) {
        return extra != null && extra.getmIsDER() && ExtraFeesCalculator.getTotalPayableInDisplayCurrency(extra) <= 0.0;
    }

    /** A DER extra the customer buys. */
    public static boolean isDerPurchasable(Extra extra) {
        return extra != null && extra.getmIsDER() && ExtraFeesCalculator.getTotalPayableInDisplayCurrency(extra) > 0.0;
    }
}
