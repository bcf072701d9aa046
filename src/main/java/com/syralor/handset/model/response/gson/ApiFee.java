/*
 * Holds one fee entry (amounts, currency strings, driver age limits, distance data), read through
 * getters and moved between Android components as a Parcel. writeToParcel and the private Parcel
 * constructor handle the same 23 fields in the same order, and CREATOR routes unparcelling to that
 * constructor. The public 17-argument constructor leaves source, minAmount, allowed, type,
 * feeIncludedInRate and underageDriversAge at their Java defaults.
 */
package com.syralor.handset.model.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ApiFee implements Serializable, Parcelable {

    private String feeTypeName;
    private String source;
    private String currency;
    private boolean taxIncluded;
    private double minAmount;
    private double maxAmount;
    private boolean unknown;
    private boolean amountUnknown;
    private boolean alwaysPayable;
    private boolean allowed;
    private String type;
    private boolean feeIncludedInRate;
    private double driveAwayPrice;
    private String driveAwayPriceInCurrency;
    private String driveAwayPriceInDisplayCurrency;
    private String feeDisplayName;
    /**
     * underageDriversAge has no getter, so outside the class its value only travels through the
     * Parcel round trip.
     */
    private int overageDriversAge;
    private int underageDriversAge;
    private boolean kM;
    private boolean unlimited;
    private boolean alreadyIncludedInPrice;
    private double distance;
    private double feeDistance;

    public String getCurrency() {
        return currency;
    }

    public double getDistance() {
        return distance;
    }

    public double getDriveAwayPrice() {
        return driveAwayPrice;
    }

    public String getDriveAwayPriceInCurrency() {
        return driveAwayPriceInCurrency;
    }

    public String getDriveAwayPriceInDisplayCurrency() {
        return driveAwayPriceInDisplayCurrency;
    }

    public String getFeeDisplayName() {
        return feeDisplayName;
    }

    public double getFeeDistance() {
        return feeDistance;
    }

    public String getFeeTypeName() {
        return feeTypeName;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public int getOverageDriversAge() {
        return overageDriversAge;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isAlreadyIncludedInPrice() {
        return alreadyIncludedInPrice;
    }

    public boolean isAlwaysPayable() {
        return alwaysPayable;
    }

    public boolean isAmountUnknown() {
        return amountUnknown;
    }

    public boolean isFeeIncludedInRate() {
        return feeIncludedInRate;
    }

    public boolean isTaxIncluded() {
        return taxIncluded;
    }

    public boolean isUnknown() {
        return unknown;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public boolean iskM() {
        return kM;
    }

    /**
     * Returning 0 declares that the parcelled data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Values are written by position with no keys, so this sequence must match the reads in
     * ApiFee(Parcel) exactly. Adding, removing or reordering one write without the same change
     * there shifts every later value. Each boolean takes one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.feeTypeName);
        dest.writeString(this.source);
        dest.writeString(this.currency);
        dest.writeByte(this.taxIncluded ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.minAmount);
        dest.writeDouble(this.maxAmount);
        dest.writeByte(this.unknown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.amountUnknown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alwaysPayable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowed ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeByte(this.feeIncludedInRate ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.driveAwayPrice);
        dest.writeString(this.driveAwayPriceInCurrency);
        dest.writeString(this.driveAwayPriceInDisplayCurrency);
        dest.writeString(this.feeDisplayName);
        dest.writeInt(this.overageDriversAge);
        dest.writeInt(this.underageDriversAge);
        dest.writeByte(this.kM ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unlimited ? (byte) 1 : (byte) 0);
        // Goes through the getter, which returns the same alreadyIncludedInPrice field that the
        // Parcel constructor restores at this position.
        dest.writeByte(this.isAlreadyIncludedInPrice() ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.distance);
        dest.writeDouble(this.feeDistance);
    }

    /**
     * Leaves every field at its Java default: null, 0, 0.0 or false.
     */
    public ApiFee() {
    }


    /**
     * Parameters come in a different order from the fields, with alwaysPayable first and distance
     * last, so callers must follow this signature. Here feeDistance comes before distance, and
     * because both are double the compiler cannot detect if they are swapped.
     */
    public ApiFee(boolean alwaysPayable, boolean amountUnknown, String currency, double driveAwayPrice, String driveAwayPriceInDisplayCurrency, String feeTypeName, double maxAmount, int overageDriversAge, boolean taxIncluded,
           boolean unknown, String feeDisplayName, String driveAwayPriceInCurrency, boolean kM, boolean unlimited, boolean alreadyIncludedInPrice, double feeDistance, double distance) {
        this.feeTypeName = feeTypeName;
        this.currency = currency;
        this.taxIncluded = taxIncluded;
        this.maxAmount = maxAmount;
        this.unknown = unknown;
        this.amountUnknown = amountUnknown;
        this.alwaysPayable = alwaysPayable;
        this.driveAwayPrice = driveAwayPrice;
        this.driveAwayPriceInCurrency = driveAwayPriceInCurrency;
        this.driveAwayPriceInDisplayCurrency = driveAwayPriceInDisplayCurrency;
        this.feeDisplayName = feeDisplayName;
        this.overageDriversAge = overageDriversAge;
        this.kM = kM;
        this.unlimited = unlimited;
        this.alreadyIncludedInPrice = alreadyIncludedInPrice;
        this.feeDistance = feeDistance;
        this.distance = distance;
    }

    /**
     * Reads back the 23 values in the order writeToParcel wrote them, and any byte other than 0
     * becomes true. Being private, it is reached from outside through CREATOR.
     */
    private ApiFee(Parcel in) {
        this.feeTypeName = in.readString();
        this.source = in.readString();
        this.currency = in.readString();
        this.taxIncluded = in.readByte() != 0;
        this.minAmount = in.readDouble();
        this.maxAmount = in.readDouble();
        this.unknown = in.readByte() != 0;
        this.amountUnknown = in.readByte() != 0;
        this.alwaysPayable = in.readByte() != 0;
        this.allowed = in.readByte() != 0;
        this.type = in.readString();
        this.feeIncludedInRate = in.readByte() != 0;
        this.driveAwayPrice = in.readDouble();
        this.driveAwayPriceInCurrency = in.readString();
        this.driveAwayPriceInDisplayCurrency = in.readString();
        this.feeDisplayName = in.readString();
        this.overageDriversAge = in.readInt();
        this.underageDriversAge = in.readInt();
        this.kM = in.readByte() != 0;
        this.unlimited = in.readByte() != 0;
        this.alreadyIncludedInPrice = in.readByte() != 0;
        this.distance = in.readDouble();
        this.feeDistance = in.readDouble();
    }

    /**
     * Android finds this public static field by name to unparcel ApiFee values. ApiFeesTC relies
     * on it to rebuild its typed fee list.
     */
    public static final Parcelable.Creator<ApiFee> CREATOR = new Parcelable.Creator<ApiFee>() {
        @Override
        public ApiFee createFromParcel(Parcel source) {
            return new ApiFee(source);
        }

        @Override
        public ApiFee[] newArray(int size) {
            return new ApiFee[size];
        }
    };
}
