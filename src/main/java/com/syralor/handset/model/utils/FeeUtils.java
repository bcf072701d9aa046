package com.syralor.handset.model.utils;

import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.ApiFeesTC;

/** Rules on a package's fees payable at the counter (its fees and terms block). */
public final class FeeUtils {

    private FeeUtils() {
    }

    /** Whether the package lists at least one fee. */
    public static boolean hasFees(ApiFeesTC feesTC) {
        return feesTC != null && feesTC.getFees() != null && !feesTC.getFees().isEmpty();
    }

    /** Whether every listed fee already includes its tax (no fees: true). */
    public static boolean isTaxIncluded(ApiFeesTC feesTC) {
        if (!hasFees(feesTC)) {
            return true;
        }
        for (ApiFee fee : feesTC.getFees()) {
            if (!fee.isTaxIncluded()) {
                return false;
            }
        }
        return true;
    }

    /** Whether the fees carry a total to show: listed fees with a total above zero. */
    public static boolean areFeesValid(ApiFeesTC feesTC) {
        return hasFees(feesTC) && feesTC.getFeeTotalDisplayPrice() > 0;
    }
}
