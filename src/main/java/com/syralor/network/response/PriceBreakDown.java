/*
 * Wraps deposit, amount-paid and total strings together with a nested Price, parsed from the JSON
 * keys "dt", "ap", "tl" and "pm" or restored from a Parcel. The nested Price is parcelled as its
 * own Parcelable, so this class relies on Price's CREATOR and on Price's field order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.syralor.handset.model.utils.JSONParser;
import unnamed.PriceBreakDownParcelCreator;

public class PriceBreakDown implements Parcelable {

    public String mDeposit;
    public String mAmountPaid;
    public String mTotal;
    public Price mPrice;

    public PriceBreakDown(Parcel parcel, PriceBreakDownParcelCreator creator) {
        this(parcel);
    }

    public PriceBreakDown(Parcel parcel) {
        mDeposit = parcel.readString();
        mAmountPaid = parcel.readString();
        mTotal = parcel.readString();
        // readParcelable needs Price's class loader to resolve the class name written by
        // writeParcelable; a null mPrice written on one side comes back as null.
        mPrice = parcel.readParcelable(Price.class.getClassLoader());
    }

    public PriceBreakDown(JSONObject obj) {
        mDeposit = JSONParser.parseStringField(obj, "dt");
        mAmountPaid = JSONParser.parseStringField(obj, "ap");
        mTotal = JSONParser.parseStringField(obj, "tl");
        // Unlike the Parcel path, this path always creates a Price object, so mPrice is never null
        // after this constructor returns.
        mPrice = new Price(JSONParser.getJSONObject(obj, "pm"));
    }


    public String getmDeposit() {
        return mDeposit;
    }

    public void setmDeposit(String mDeposit) {
        this.mDeposit = mDeposit;
    }

    public String getmAmountPaid() {
        return mAmountPaid;
    }

    public void setmAmountPaid(String mAmountPaid) {
        this.mAmountPaid = mAmountPaid;
    }

    public String getmTotal() {
        return mTotal;
    }

    public void setmTotal(String mTotal) {
        this.mTotal = mTotal;
    }

    public Price getmPrice() {
        return mPrice;
    }

    public void setmPrice(Price mPrice) {
        this.mPrice = mPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mDeposit);
        dest.writeString(mAmountPaid);
        dest.writeString(mTotal);
        dest.writeParcelable(mPrice, 0);
    }

    public static final Parcelable.Creator<PriceBreakDown> CREATOR = new PriceBreakDownParcelCreator();

}
