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

    /** A fee with nothing to pay (a known amount of zero). */
    public static boolean isFree(ApiFee fee) {
        return !fee.isAmountUnknown() && fee.getDriveAwayPrice() <= 0;
    }

    /** A young- or senior-driver fee (its type names the driver's age). */
    public static boolean isAgedDriverFee(ApiFee fee) {
        String type = typeOf(fee);
        return type.contains("driver") || type.contains("age");
    }

    /** A fee for dropping the car off elsewhere. */
    public static boolean isOneWayFee(ApiFee fee) {
        String type = typeOf(fee);
        return type.contains("oneway") || type.contains("one_way") || type.contains("one way");
    }

    /** A fuel policy's service charge. */
    public static boolean isFuelPolicy(ApiFee fee) {
        return typeOf(fee).contains("fuel");
    }

    private static String typeOf(ApiFee fee) {
        String type = fee.getType() != null ? fee.getType() : fee.getFeeTypeName();
        return type == null ? "" : type.toLowerCase(java.util.Locale.ROOT);
    }
}
