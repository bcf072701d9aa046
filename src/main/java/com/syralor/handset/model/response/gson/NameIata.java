/*
 * Pairs a name with an IATA code, which Gson reads from the "name" and "iata" JSON keys. The pair
 * moves through Android Parcels by writing and reading the two strings in a fixed order.
 */
package com.syralor.handset.model.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NameIata implements Serializable, Parcelable {
    /**
     * Raw Creator type, so createFromParcel and newArray are unchecked; Android looks up this
     * public static field by name to rebuild instances.
     */
    public static final Creator CREATOR = new Creator() {
        public NameIata createFromParcel(Parcel source) {
            return new NameIata(source);
        }

        public NameIata[] newArray(int size) {
            return new NameIata[size];
        }
    };

    @SerializedName("name")
    private String mName;

    @SerializedName("iata")
    private String mIata;

    /**
     * Reads name then iata, the order writeToParcel writes them; swapping either side would
     * silently exchange the two values.
     */
    public NameIata(Parcel in) {
        mName = in.readString();
        mIata = in.readString();
    }

    public NameIata(String name, String iata) {
        mName = name;
        mIata = iata;
    }

    public String getIata() {
        return mIata;
    }

    public String getName() {
        return mName;
    }

    public void setIata(String mIata) {
        this.mIata = mIata;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mIata);
    }
}
