package com.syralor.handset.model.response;

import android.os.Parcel;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

/**
 * A saved quote: the booking it was made from and, from SaveQuoteRS, its reference ("Quote" id)
 * and error code ("Error" id).
 */
public class Quote extends Booking {

    private String quoteRef;
    private String mQuoteErrorCode;

    /** A quote of the given booking: a copy of it, made through its parcel form. */
    public Quote(Booking booking) {
        this(copyOf(booking));
    }

    private Quote(Parcel parcel) {
        super(parcel);
        parcel.recycle();
    }

    public Quote(JSONObject json) {
        super(json);
        quoteRef = JSONParser.parseStringField(JSONParser.getJSONObject(json, "Quote"), "id");
        mQuoteErrorCode = JSONParser.parseStringField(JSONParser.getJSONObject(json, "Error"), "id");
    }

    private static Parcel copyOf(Booking booking) {
        Parcel parcel = Parcel.obtain();
        booking.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    public String getQuoteRef() {
        return quoteRef;
    }

    public String getmQuoteErrorCode() {
        return mQuoteErrorCode;
    }

    public void setmQuoteId(String quoteId) {
        quoteRef = quoteId;
    }
}
