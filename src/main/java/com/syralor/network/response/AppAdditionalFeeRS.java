/*
 * Response that carries up to three optional extra fees, each as an id string and an amount
 * string, alongside BaseResponse error data. hasFees uses only the ids to decide whether any fee
 * applies. Parceling moves the six strings in a fixed order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syralor.handset.model.response.BaseResponse;
import unnamed.AppAdditionalFeeRSCreator;

public class AppAdditionalFeeRS extends BaseResponse implements Parcelable {

    public static final Parcelable.Creator<AppAdditionalFeeRS> CREATOR = new AppAdditionalFeeRSCreator();
    public String oneWayFeeId;
    public String youngDriverFeeId;
    public String seniorDriverFeeId;
    public String seniorDriverFee;
    public String youngDriverFee;
    public String oneWayFee;

    /**
     * Passes the error details to BaseResponse and leaves every fee field null, so hasFees returns
     * false.
     */
    public AppAdditionalFeeRS(int errorCode, String errorExtended) {
        super(errorCode, errorExtended);
    }

    public String getSeniorDriverFee() {
        return seniorDriverFee;
    }

    public void setSeniorDriverFee(String seniorDriverFee) {
        this.seniorDriverFee = seniorDriverFee;
    }

    public String getYoungDriverFee() {
        return youngDriverFee;
    }

    public void setYoungDriverFee(String youngDriverFee) {
        this.youngDriverFee = youngDriverFee;
    }

    public String getOneWayFee() {
        return oneWayFee;
    }

    public void setOneWayFee(String oneWayFee) {
        this.oneWayFee = oneWayFee;
    }

    public String getOneWayFeeId() {
        return oneWayFeeId;
    }

    public void setOneWayFeeId(String oneWayFeeId) {
        this.oneWayFeeId = oneWayFeeId;
    }

    public String getYoungDriverFeeId() {
        return youngDriverFeeId;
    }

    public void setYoungDriverFeeId(String youngDriverFeeId) {
        this.youngDriverFeeId = youngDriverFeeId;
    }

    public String getSeniorDriverFeeId() {
        return seniorDriverFeeId;
    }

    public void setSeniorDriverFeeId(String seniorDriverFeeId) {
        this.seniorDriverFeeId = seniorDriverFeeId;
    }

    /**
     * True when at least one fee id is non-empty; the amounts aren't checked. For example, all ids
     * null gives false, while oneWayFeeId null and youngDriverFeeId "7" gives true even if
     * youngDriverFee is null.
     */
    public boolean hasFees() {
        return !TextUtils.isEmpty(oneWayFeeId) || !TextUtils.isEmpty(youngDriverFeeId) || !TextUtils.isEmpty(seniorDriverFeeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ids first, then the amounts in senior, young, one-way order, and the Parcel
        // constructor reads them in that order; no BaseResponse state is written.
        dest.writeString(oneWayFeeId);
        dest.writeString(youngDriverFeeId);
        dest.writeString(seniorDriverFeeId);
        dest.writeString(seniorDriverFee);
        dest.writeString(youngDriverFee);
        dest.writeString(oneWayFee);
    }

    /**
     * BaseResponse's no-argument constructor runs implicitly here, so its fields hold that
     * constructor's defaults rather than parceled values.
     */
    public AppAdditionalFeeRS(Parcel in) {
        oneWayFeeId = in.readString();
        youngDriverFeeId = in.readString();
        seniorDriverFeeId = in.readString();
        seniorDriverFee = in.readString();
        youngDriverFee = in.readString();
        oneWayFee = in.readString();
    }

}
