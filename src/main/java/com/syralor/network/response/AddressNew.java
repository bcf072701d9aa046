/*
 * Parcelable postal address whose fields Gson fills from the JSON names. The five strings go into
 * a Parcel and come back out in the same order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import unnamed.AddressNewCreator;

public class AddressNew implements Parcelable {
    public static final Parcelable.Creator<AddressNew> CREATOR = new AddressNewCreator();
    @SerializedName("address_city")
    public String city;
    public String location;
    @SerializedName("address_line_one")
    public String street;
    @SerializedName("address_line_two")
    public String postCode;
    @SerializedName("address_country")
    public String country;

    /**
     * Only the city decides: a null or "" city counts as empty even when the other fields are set.
     */
    public boolean isEmpty() {
        return city == null || city.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; swapping two writes would silently swap
        // those fields on read.
        dest.writeString(city);
        dest.writeString(location);
        dest.writeString(street);
        dest.writeString(postCode);
        dest.writeString(country);
    }

    public AddressNew() {
    }

    public AddressNew(Parcel in) {
        city = in.readString();
        location = in.readString();
        street = in.readString();
        postCode = in.readString();
        country = in.readString();
    }
}
