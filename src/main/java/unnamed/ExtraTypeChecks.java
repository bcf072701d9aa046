package unnamed;

import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;

/**
 * What kind of protection extra an extra is. DER type "7" is the full insurance product (type "2"
 * is full protection); a DER extra paid now must be chosen or declined, and a full-protection DER
 * extra is the one recommended.
 */
public final class ExtraTypeChecks {
    private ExtraTypeChecks() {
    }

    public static boolean isPresent(Extra extra) {
        return extra != null;
    }

    public static boolean isInsurance(Extra extra) {
        return extra != null && "7".equals(extra.getDerTypeId());
    }

    /** Full insurance is the insurance extra, under the name the excess cell checks it by. */
    public static boolean isFullInsurance(Extra extra) {
        return isInsurance(extra);
    }

    /** The full insurance product, as the protection offer (ExtrasProtectionView) names it. */
    public static boolean isRcInsurance(Extra extra) {
        return isInsurance(extra);
    }

    public static boolean isFullProtection(Extra extra) {
        return extra != null && "2".equals(extra.getDerTypeId());
    }

    /** A prepayable extra that is the full insurance product. */
    public static boolean isInsuranceExtra(FormattedPrepayableExtra extra) {
        return extra != null && extra.getExtraInfo() != null && extra.getExtraInfo().getExtra() != null
                && "7".equals(extra.getExtraInfo().getExtra().getDerTypeId());
    }

    /** A prepayable extra that is full protection. */
    public static boolean isFullProtectionExtra(FormattedPrepayableExtra extra) {
        return extra != null && extra.getExtraInfo() != null && extra.getExtraInfo().getExtra() != null
                && "2".equals(extra.getExtraInfo().getExtra().getDerTypeId());
    }

    public static boolean isMandatory(Extra extra) {
        return extra != null && extra.getmIsDER() && extra.ismPayNow();
    }

    public static boolean isRecommended(Extra extra) {
        return extra != null && extra.getmIsDER() && extra.isDerFullProtection();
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
