package com.syralor.handset.model.utils;

import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.ApiFeesTC;

import java.util.ArrayList;
import java.util.List;

/** Reads a package's supplier fees: whether there are any, their tax and their currency. */
public final class FeeUtils {
    private FeeUtils() {
    }

    public static boolean hasFees(ApiFeesTC feesTC) {
        return feesTC != null && feesTC.getFees() != null && !feesTC.getFees().isEmpty();
    }

    /** True only when every fee already includes its tax. */
    public static boolean isTaxIncluded(ApiFeesTC feesTC) {
        if (!hasFees(feesTC)) {
            return false;
        }
        for (ApiFee fee : feesTC.getFees()) {
            if (!fee.isTaxIncluded()) {
                return false;
            }
        }
        return true;
    }

    /** The currency the fees are charged in, taken from the first fee. */
    public static Currency getCurrencyForFees(ApiFeesTC feesTC) {
        return new Currency(null, feesTC.getFees().get(0).getCurrency());
    }

    /** Whether the fees carry a total to show: listed fees with a total above zero. */
    public static boolean areFeesValid(ApiFeesTC feesTC) {
        return hasFees(feesTC) && feesTC.getFeeTotalDisplayPrice() > 0;
    }

    /** The fees paid on top: not already in the price and with an amount. */
    public static List<ApiFee> getNonFreeFees(ApiFeesTC feesTC) {
        List<ApiFee> fees = new ArrayList<>();
        if (hasFees(feesTC)) {
            for (ApiFee fee : feesTC.getFees()) {
                if (!fee.isAlreadyIncludedInPrice() && fee.getDriveAwayPrice() > 0) {
                    fees.add(fee);
                }
            }
        }
        return fees;
    }

    /** A fee with nothing to pay (a known amount of zero). */
    public static boolean isFree(ApiFee fee) {
        return !fee.isAmountUnknown() && fee.getDriveAwayPrice() <= 0;
    }

    /** A young- or senior-driver fee (its type names the driver's age). */
    public static boolean isAgedDriverFee(ApiFee fee) {
        String type = typeOf(fee);
        return type.contains("young") || type.contains("senior")
                || type.matches(".*(^|[^a-z])age([^a-z]|$).*");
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

    /** The first fee whose type is the given code (case ignored); null when none is, or no fees. */
    public static ApiFee getFee(List<ApiFee> fees, String code) {
        if (fees != null) {
            for (ApiFee fee : fees) {
                if (typeOf(fee).equalsIgnoreCase(code)) {
                    return fee;
                }
            }
        }
        return null;
    }

    private static String typeOf(ApiFee fee) {
        String type = fee.getType() != null ? fee.getType() : fee.getFeeTypeName();
        return type == null ? "" : type.toLowerCase(java.util.Locale.ROOT);
    }
}
