/*
 * Groups a list of ApiFee entries with their totals, display strings and compliance data (a flag
 * plus a list of ApiCmaNonCompliantReason values) and carries them across Parcels. writeToParcel
 * and the Parcel constructor handle the same ten fields in the same order. Both lists are
 * parcelled as typed lists, so each element uses its own class's parcelling. Three fields have no
 * accessors and survive only through that round trip.
 */
package com.syralor.handset.model.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.network.response.gson.ApiCmaNonCompliantReason;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApiFeesTC implements Serializable, Parcelable {

    /**
     * Starts as an empty list so a new object returns a non-null list, but setFees or unparcelling
     * can replace it with null.
     */
    private List<ApiFee> fees = new ArrayList<>();
    private double feesTotal;
    private String feeTotalInCurrency;
    private String feeTotalDisplay;
    private String feeTotalInDisplayCurrency;
    private boolean cmaCompliant;
    private List<ApiCmaNonCompliantReason> cmaNonCompliantReasons = new ArrayList<>();
    private boolean depositAndExcessWithKnownAmount;
    private boolean alwaysPayableFeesWithKnownAmount;
    private double feeTotalDisplayPrice;

    public List<ApiCmaNonCompliantReason> getCmaNonCompliantReasons() {
        return cmaNonCompliantReasons;
    }

    public String getFeeTotalDisplay() {
        return feeTotalDisplay;
    }

    public double getFeeTotalDisplayPrice() {
        return feeTotalDisplayPrice;
    }

    public String getFeeTotalInCurrency() {
        return feeTotalInCurrency;
    }

    /**
     * Returns the stored list itself, so a caller's additions or removals change this object's
     * fees.
     */
    public List<ApiFee> getFees() {
        return fees;
    }

    public double getFeesTotal() {
        return feesTotal;
    }

    public boolean isCmaCompliant() {
        return cmaCompliant;
    }

    public void setCmaCompliant(boolean cmaCompliant) {
        this.cmaCompliant = cmaCompliant;
    }

    public void setCmaNonCompliantReasons(List<ApiCmaNonCompliantReason> cmaNonCompliantReasons) {
        this.cmaNonCompliantReasons = cmaNonCompliantReasons;
    }

    public void setFeeTotalDisplay(String feeTotalDisplay) {
        this.feeTotalDisplay = feeTotalDisplay;
    }

    public void setFeeTotalDisplayPrice(double feeTotalDisplayPrice) {
        this.feeTotalDisplayPrice = feeTotalDisplayPrice;
    }

    public void setFeeTotalInCurrency(String feeTotalInCurrency) {
        this.feeTotalInCurrency = feeTotalInCurrency;
    }

    public void setFees(List<ApiFee> fees) {
        this.fees = fees;
    }

    public void setFeesTotal(double feesTotal) {
        this.feesTotal = feesTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Like ApiFee, this is positional: each write here must line up with the matching read in
     * ApiFeesTC(Parcel). writeTypedList records the list size and then each element through its
     * own writeToParcel. A null list is written as a marker that createTypedArrayList turns back
     * into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(fees);
        dest.writeDouble(this.feesTotal);
        dest.writeString(this.feeTotalInCurrency);
        dest.writeString(this.feeTotalDisplay);
        dest.writeString(this.feeTotalInDisplayCurrency);
        dest.writeByte(this.cmaCompliant ? (byte) 1 : (byte) 0);
        dest.writeTypedList(cmaNonCompliantReasons);
        dest.writeByte(this.depositAndExcessWithKnownAmount ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alwaysPayableFeesWithKnownAmount ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.feeTotalDisplayPrice);
    }

    /**
     * Keeps both lists as empty lists and leaves every other field at its Java default.
     */
    public ApiFeesTC() {
    }

    public ApiFeesTC(Parcel in) {
        // Each element is rebuilt with ApiFee.CREATOR, so ApiFee's own write and read order must
        // also stay in step for this list to decode.
        this.fees = in.createTypedArrayList(ApiFee.CREATOR);
        this.feesTotal = in.readDouble();
        this.feeTotalInCurrency = in.readString();
        this.feeTotalDisplay = in.readString();
        this.feeTotalInDisplayCurrency = in.readString();
        this.cmaCompliant = in.readByte() != 0;
        // The element type's CREATOR has to read exactly what its writeToParcel wrote, or every
        // field after this list is misread.
        this.cmaNonCompliantReasons = in.createTypedArrayList(ApiCmaNonCompliantReason.CREATOR);
        this.depositAndExcessWithKnownAmount = in.readByte() != 0;
        this.alwaysPayableFeesWithKnownAmount = in.readByte() != 0;
        this.feeTotalDisplayPrice = in.readDouble();


    }

    public static final Parcelable.Creator<ApiFeesTC> CREATOR = new Parcelable.Creator<ApiFeesTC>() {
        @Override
        public ApiFeesTC createFromParcel(Parcel source) {
            return new ApiFeesTC(source);
        }

        @Override
        public ApiFeesTC[] newArray(int size) {
            return new ApiFeesTC[size];
        }
    };
}
