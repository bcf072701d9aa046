/*
 * Pairs a booking reference with an email, parcels both, and can build a JSON object from them
 * with the keys "reference" and "email".
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BookingStore implements Parcelable {

	private String email;
	private String bookingRef;



	public String getBookingRef() {
		return bookingRef;
	}

	/**
	 * Builds a new JSONObject on each call. org.json's put removes the key when the value is null,
	 * so a null email gives an object without "email". Any exception makes the method return null.
	 */
	public JSONObject getBoookingStore() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("reference", bookingRef);
			json.put("email", email);
			return json;
		} catch (Exception e) {
			return null;
		}

	}

	public String getEmail() {
		return email;
	}

	//setters
	public void setBookingRef(String bookingRef) {
		this.bookingRef = bookingRef;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(email);
		dest.writeString(bookingRef);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public BookingStore(){

	}

	public BookingStore(String email, String bookingRef){

		this.email = email;
		this.bookingRef = bookingRef;
	}

	public static final Creator<BookingStore> CREATOR = new Creator<BookingStore>() {
		@Override
		public BookingStore createFromParcel(Parcel in) {
			return new BookingStore(in);
		}

		@Override
		public BookingStore[] newArray(int size) {
			return new BookingStore[size];
		}
	};

	/**
	 * Reads email before bookingRef, the order in which writeToParcel writes them.
	 */
	private BookingStore(final Parcel source) {
		this.email = source.readString();
		this.bookingRef = source.readString();
	}

}
