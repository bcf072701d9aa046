/*
 * Wraps a single reason string that can be carried by Java serialization or by an Android Parcel,
 * where it is written and read as one string.
 */
package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import unnamed.ApiCmaNonCompliantReasonCreator;

public class ApiCmaNonCompliantReason implements Serializable, Parcelable {
    public String reason;

    public ApiCmaNonCompliantReason() {
    }

    public String getReason() {
        return reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reason);
    }

    public ApiCmaNonCompliantReason(Parcel in) {
        this.reason = in.readString();
    }

    /**
     * Reads the same single string as the one-argument constructor, and the creator argument plays
     * no part in the result.
     */
    public ApiCmaNonCompliantReason(Parcel in, ApiCmaNonCompliantReasonCreator creator) {
        this.reason = in.readString();
    }

    public static final Creator<ApiCmaNonCompliantReason> CREATOR = new ApiCmaNonCompliantReasonCreator();
}
