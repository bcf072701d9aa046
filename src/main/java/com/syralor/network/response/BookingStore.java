/*
 * Pairs an email with a booking reference, moves both through a Parcel as two strings, and can
 * render them as a JSON object with the keys reference and email.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import unnamed.BookingStoreCreator;

public class BookingStore implements Parcelable {
	public String email;
	public String bookingRef;
	public BookingStore()
	{
		
	}
	public BookingStore(String email, String bookingRef)
	{
		this.email = email;
		this.bookingRef = bookingRef;
	}

	public BookingStore(Parcel in, BookingStoreCreator creator)
	{
		// The creator argument is ignored; reading is delegated to the single-argument Parcel
		// constructor.
		this(in);
	}
	
	public String getBookingRef() {
		return bookingRef;
	}
	public JSONObject getBoookingStore()
	{
		try{
		JSONObject obj = new JSONObject();
		obj.put("reference",bookingRef);
		obj.put("email",email);
		return obj;
		}
		catch(Exception e)
		{
			
		}
		return null;
	}
	public String getEmail() {
		return email;
	}
	public void setBookingRef(String ref) {
		this.bookingRef = ref;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(email);
		dest.writeString(bookingRef);
		
	}
	 public BookingStore(Parcel in) {
		email = in.readString();
		bookingRef = in.readString();
	}
	 public static final Parcelable.Creator<BookingStore> CREATOR
	    = new BookingStoreCreator();
}
