/*
 * Carries one fee's details as public mutable fields behind plain getters, and copies them into
 * and out of an Android Parcel. writeToParcel and the Parcel constructor handle the eighteen
 * fields in identical order, and each of the six booleans travels as a single byte. The
 * constructor that takes a creator just delegates to the Parcel constructor, so both paths restore
 * the same fields.
 */
package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import unnamed.ApiFeeCreator;

public class ApiFee implements Serializable, Parcelable {

    public String feeTypeName;
    public String source;
    public String currency;
    public boolean taxIncluded;
    public double minAmount;
    public double maxAmount;
    public boolean unknown;
    public boolean amountUnknown;
    public boolean alwaysPayable;
    public boolean allowed;
    public String type;
    public boolean feeIncludedInRate;
    public double driveAwayPrice;
    public String driveAwayPriceInCurrency;
    public String driveAwayPriceInDisplayCurrency;
    public String feeDisplayName;
    public int overageDriversAge;
    public int underageDriversAge;

    /**
     * Delegates to the single-argument Parcel constructor, so the creator object has no effect on
     * what is read.
     */
    public ApiFee(Parcel in, ApiFeeCreator creator) {
        this(in);
    }

    public String getSource() {
        return source;
    }

    public String getFeeTypeName() {
        return feeTypeName;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isTaxIncluded() {
        return taxIncluded;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public boolean isUnknown() {
        return unknown;
    }

    public boolean isAmountUnknown() {
        return amountUnknown;
    }

    public boolean isAlwaysPayable() {
        return alwaysPayable;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public String getType() {
        return type;
    }

    public boolean isFeeIncludedInRate() {
        return feeIncludedInRate;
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

    public int getOverageDriversAge() {
        return overageDriversAge;
    }

    public int getUnderageDriversAge() {
        return underageDriversAge;
    }

    /**
     * Leaves every field at its Java default: null for the strings, false for the booleans and
     * zero for the numbers.
     */
    public ApiFee() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.feeTypeName);
        dest.writeString(this.source);
        dest.writeString(this.currency);
        // A boolean is encoded as one byte, 1 for true and 0 for false.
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
    }

    public ApiFee(Parcel in) {
        this.feeTypeName = in.readString();
        this.source = in.readString();
        this.currency = in.readString();
        // Any non-zero byte decodes as true, which matches the 1 and 0 encoding in writeToParcel.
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
    }

    /**
     * This is the Parcelable CREATOR that Android looks up to rebuild instances. ApiFeesTC also
     * passes it to createTypedArrayList to restore its fee list.
     */
    public static final Creator<ApiFee> CREATOR = new ApiFeeCreator();
}
