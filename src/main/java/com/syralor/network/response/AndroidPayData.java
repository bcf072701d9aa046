/*
 * Parcelable holder for three strings under alternative provider names, with plain getters and
 * setters. writeToParcel and the Parcel constructor move the strings in one fixed order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AndroidPayDataCreator;

public class AndroidPayData implements Parcelable {
    public static final Parcelable.Creator<AndroidPayData> CREATOR = new AndroidPayDataCreator();
    public String altCustomerId;
    public String altProviderToken;
    public String altProvider;

    public String getAltCustomerId() {
        return altCustomerId;
    }

    public void setAltCustomerId(String altCustomerId) {
        this.altCustomerId = altCustomerId;
    }

    public String getAltProviderToken() {
        return altProviderToken;
    }

    public void setAltProviderToken(String altProviderToken) {
        this.altProviderToken = altProviderToken;
    }

    public String getAltProvider() {
        return altProvider;
    }

    public void setAltProvider(String altProvider) {
        this.altProvider = altProvider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes customer id, then provider token, then provider; the Parcel constructor reads
        // them in the same order, and a null field comes back null.
        out.writeString(altCustomerId);
        out.writeString(altProviderToken);
        out.writeString(altProvider);
    }

    /**
     * The empty constructor leaves all three fields null until the setters run.
     */
    public AndroidPayData() {
    }

    public AndroidPayData(Parcel in) {
        altCustomerId = in.readString();
        altProviderToken = in.readString();
        altProvider = in.readString();
    }
}
