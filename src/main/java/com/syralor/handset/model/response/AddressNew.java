/*
 * Holds one address that Gson fills from the JSON keys in the annotations, and carries it between
 * Android components as a Parcel. Emptiness is judged by the city alone.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AddressNew implements Parcelable {

	@SerializedName("address_line_one")
	public String street;

	@SerializedName("address_city")
	public String city;

	@SerializedName("address_line_two")
	public String postCode;

    @SerializedName("address_country")
	public String country;

    public String location;

	/**
	 * Returns true when city is null or "", even if street, postcode or country are set; for
	 * example, city "" with street "1 Main St" still counts as empty.
	 */
	public boolean isEmpty(){

		if(city == null || city.isEmpty()){
			return true;
		}else{
			return false;
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(city);
		dest.writeString(location);
		dest.writeString(street);
		dest.writeString(postCode);
		dest.writeString(country);
	}

	public AddressNew() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one order without
	 * the other puts values in the wrong fields.
	 */
	private AddressNew(Parcel in) {
		city = in.readString();
		location = in.readString();
		street = in.readString();
		postCode = in.readString();
		country = in.readString();
	}

	public static final Creator<AddressNew> CREATOR = new Creator<AddressNew>() {
		@Override
		public AddressNew createFromParcel(Parcel in) {
			return new AddressNew(in);
		}

		@Override
		public AddressNew[] newArray(int size) {
			return new AddressNew[size];
		}
	};
}
