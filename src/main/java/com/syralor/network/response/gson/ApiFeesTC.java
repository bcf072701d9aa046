/*
 * Groups a list of ApiFee entries with fee totals, display strings, compliance flags and a list of
 * ApiCmaNonCompliantReason, and parcels them all. The nested lists are written with writeTypedList
 * and rebuilt through each element type's CREATOR. Those element types must therefore keep their
 * own write and read order in step for the lists to round-trip. Unlike the other fields,
 * feeTotalDisplayPrice has a setter, and it is the last value parcelled.
 */
package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiFeesTCCreator;

public class ApiFeesTC implements Serializable, Parcelable {
    /**
     * Both lists start empty, so the getters of a default-constructed instance return empty lists,
     * not null. The Parcel constructor replaces them with newly created lists.
     */
    public List<ApiFee> fees = new ArrayList<>();
    public double feesTotal;
    public String feeTotalInCurrency;
    public String feeTotalDisplay;
    public String feeTotalInDisplayCurrency;
    public boolean cmaCompliant;
    public List<ApiCmaNonCompliantReason> cmaNonCompliantReasons = new ArrayList<>();
    public boolean depositAndExcessWithKnownAmount;
    public boolean alwaysPayableFeesWithKnownAmount;

    public double feeTotalDisplayPrice;

    public List<ApiFee> getFees() {
        return fees;
    }

    public double getFeesTotal() {
        return feesTotal;
    }

    public String getFeeTotalInCurrency() {
        return feeTotalInCurrency;
    }

    public String getFeeTotalDisplay() {
        return feeTotalDisplay;
    }

    public String getFeeTotalInDisplayCurrency() {
        return feeTotalInDisplayCurrency;
    }

    public boolean isCmaCompliant() {
        return cmaCompliant;
    }

    public boolean isDepositAndExcessWithKnownAmount() {
        return depositAndExcessWithKnownAmount;
    }

    public boolean isAlwaysPayableFeesWithKnownAmount() {
        return alwaysPayableFeesWithKnownAmount;
    }

    public List<ApiCmaNonCompliantReason> getCmaNonCompliantReasons() {
        return cmaNonCompliantReasons;
    }

    public ApiFeesTC() {
    }

    public double getFeeTotalDisplayPrice() {
        return feeTotalDisplayPrice;
    }

    public void setFeeTotalDisplayPrice(double feeTotalDisplayPrice) {
        this.feeTotalDisplayPrice = feeTotalDisplayPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in exactly the order the Parcel constructor reads them. Because the
        // two lists sit between scalar fields, each element's writes must also match that
        // element's reads, or every later field is misread.
        dest.writeTypedList(this.fees);
        dest.writeDouble(this.feesTotal);
        dest.writeString(this.feeTotalInCurrency);
        dest.writeString(this.feeTotalDisplay);
        dest.writeString(this.feeTotalInDisplayCurrency);
        dest.writeByte(this.cmaCompliant ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.cmaNonCompliantReasons);
        dest.writeByte(this.depositAndExcessWithKnownAmount ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alwaysPayableFeesWithKnownAmount ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.feeTotalDisplayPrice);
    }

    public ApiFeesTC(Parcel in) {
        // createTypedArrayList reads the count that writeTypedList wrote and builds each element
        // with ApiFee.CREATOR. A list written as null comes back as null rather than empty.
        this.fees = in.createTypedArrayList(ApiFee.CREATOR);
        this.feesTotal = in.readDouble();
        this.feeTotalInCurrency = in.readString();
        this.feeTotalDisplay = in.readString();
        this.feeTotalInDisplayCurrency = in.readString();
        this.cmaCompliant = in.readByte() != 0;
        // Element type and position must match the writeTypedList call for cmaNonCompliantReasons
        // in writeToParcel.
        this.cmaNonCompliantReasons = in.createTypedArrayList(ApiCmaNonCompliantReason.CREATOR);
        this.depositAndExcessWithKnownAmount = in.readByte() != 0;
        this.alwaysPayableFeesWithKnownAmount = in.readByte() != 0;
        this.feeTotalDisplayPrice = in.readDouble();
    }

    public static final Creator<ApiFeesTC> CREATOR = new ApiFeesTCCreator();
}
