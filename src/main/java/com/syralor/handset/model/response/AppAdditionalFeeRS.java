/*
 * Carries up to three optional fees (one-way, young driver and senior driver), each as an id
 * string and an amount string, on top of the error state inherited from BaseResponse, and moves
 * them through a Parcel. hasFees decides whether fees exist from the ids only, so an amount
 * without an id does not count.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class AppAdditionalFeeRS extends BaseResponse implements Parcelable {

    private String oneWayFeeId;
    private String youngDriverFeeId;
    private String seniorDriverFeeId;
    private String seniorDriverFee;
    private String youngDriverFee;
    private String oneWayFee;

    /**
     * Sets only the inherited error, and every fee field starts null, so hasFees returns false
     * until an id is set.
     */
    public AppAdditionalFeeRS (int responseCode, String errorMsg){
        super(responseCode, errorMsg);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getOneWayFee() {
        return oneWayFee;
    }

    public String getOneWayFeeId() {
        return oneWayFeeId;
    }

    public String getSeniorDriverFee() {
        return seniorDriverFee;
    }

    public String getSeniorDriverFeeId() {
        return seniorDriverFeeId;
    }

    public String getYoungDriverFee() {
        return youngDriverFee;
    }

    public String getYoungDriverFeeId() {
        return youngDriverFeeId;
    }

    /**
     * True when at least one id is non-null and non-empty; for example, oneWayFeeId "" with
     * youngDriverFeeId "7" gives true, and all three null or "" gives false.
     */
    public boolean hasFees(){
        return !TextUtils.isEmpty(oneWayFeeId) || !TextUtils.isEmpty(youngDriverFeeId)
                || !TextUtils.isEmpty(seniorDriverFeeId);
    }

    public void setOneWayFee(String oneWayFee) {
        this.oneWayFee = oneWayFee;
    }

    public void setOneWayFeeId(String oneWayFeeId) {
        this.oneWayFeeId = oneWayFeeId;
    }

    public void setSeniorDriverFee(String seniorDriverFee) {
        this.seniorDriverFee = seniorDriverFee;
    }

    public void setSeniorDriverFeeId(String seniorDriverFeeId) {
        this.seniorDriverFeeId = seniorDriverFeeId;
    }

    public void setYoungDriverFee(String youngDriverFee) {
        this.youngDriverFee = youngDriverFee;
    }

    public void setYoungDriverFeeId(String youngDriverFeeId) {
        this.youngDriverFeeId = youngDriverFeeId;
    }

    /**
     * Writes the six strings in a fixed order: the three ids, then the senior, young and one-way
     * amounts. The Parcel constructor must read them in the same order. Only these fields are
     * written, not the inherited error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(oneWayFeeId);
        dest.writeString(youngDriverFeeId);
        dest.writeString(seniorDriverFeeId);
        dest.writeString(seniorDriverFee);
        dest.writeString(youngDriverFee);
        dest.writeString(oneWayFee);

    }

    public static final Creator<AppAdditionalFeeRS> CREATOR = new Creator<AppAdditionalFeeRS>() {
        @Override
        public AppAdditionalFeeRS createFromParcel(Parcel in) {
            return new AppAdditionalFeeRS(in);
        }

        @Override
        public AppAdditionalFeeRS[] newArray(int size) {
            return new AppAdditionalFeeRS[size];
        }
    };

    /**
     * Calls BaseResponse's no-argument constructor implicitly, so a rebuilt object holds no error
     * and hasError returns false.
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
