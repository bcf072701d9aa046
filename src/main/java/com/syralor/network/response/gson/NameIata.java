/*
 * Holds a name and its iata value, mapped from the JSON keys "name" and "iata" onto the m-prefixed
 * fields. It travels between components as a Parcelable that writes the name first, then the iata.
 */
package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// DO NOT CHANGE FIELD NAMES! gson
public class NameIata implements Serializable, Parcelable {

	@SerializedName("iata")
	public String mIata;
	@SerializedName("name")
	public String mName;


	public NameIata(String name, String iata){
		mName = name;
		mIata = iata;
	}
	public String getIata() {
		return mIata;
	}

	public String getName() {
		return mName;
	}

	public void setIata(String iata) {
		this.mIata = iata;
	}

	public void setName(String name) {
		this.mName = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(mName);
		parcel.writeString(mIata);
	}

	public static final Parcelable.Creator CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel parcel) {
			return new NameIata(parcel);
		}

		@Override
		public Object[] newArray(int i) {
			return new NameIata[i];
		}

	};


	/**
	 * Reads the name before the iata, matching writeToParcel; swapping the order on either side
	 * exchanges the two values.
	 */
	public NameIata (Parcel parcel) {
		mName = parcel.readString();
		mIata = parcel.readString();
	}
}
