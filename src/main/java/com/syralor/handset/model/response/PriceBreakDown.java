/*
 * Groups a deposit, an amount paid and a total, all kept as strings, with a nested Price. It is
 * read from a JSON object under the short keys "dt", "ap", "tl" and "pm", or rebuilt from a
 * Parcel. The nested Price is parcelled as a whole through its own writeToParcel and CREATOR, so
 * this class round-trips only while Price's parcel layout stays consistent.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

public class PriceBreakDown implements Parcelable {

    private String mDeposit;
    private String mAmountPaid;
    private String mTotal;
    private Price mPrice;

    public static final Parcelable.Creator<PriceBreakDown> CREATOR = new Parcelable.Creator<PriceBreakDown>() {
        public PriceBreakDown createFromParcel(Parcel in) {
            return new PriceBreakDown(in);
        }

        public PriceBreakDown[] newArray(int size) {
            return new PriceBreakDown[size];
        }
    };

    public PriceBreakDown(JSONObject jsonObject) {
        super();

        mDeposit = JSONParser.parseStringField(jsonObject, "dt");
        mAmountPaid = JSONParser.parseStringField(jsonObject, "ap");
        mTotal = JSONParser.parseStringField(jsonObject, "tl");
        // A Price is constructed on every call, from whatever JSONParser.getJSONObject returns for
        // "pm". What that Price holds when the key is absent depends on JSONParser.
        mPrice = new Price( JSONParser.getJSONObject(jsonObject, "pm") );
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them, then the nested Price.
     */
    private PriceBreakDown(Parcel in) {
        mDeposit = in.readString();
        mAmountPaid = in.readString();
        mTotal = in.readString();
        // Passing Price's class loader lets readParcelable resolve the class name stored by
        // writeParcelable and find Price.CREATOR.
        mPrice = in.readParcelable(Price.class.getClassLoader());
    }

    public String getmAmountPaid() {
        return mAmountPaid;
    }

    public String getmDeposit() {
        return mDeposit;
    }

    public Price getmPrice() {
        return mPrice;
    }

    public String getmTotal() {
        return mTotal;
    }

    public void setmAmountPaid(String mAmountPaid) {
        this.mAmountPaid = mAmountPaid;
    }

    public void setmDeposit(String mDeposit) {
        this.mDeposit = mDeposit;
    }

    public void setmPrice(Price mPrice) {
        this.mPrice = mPrice;
    }

    public void setmTotal(String mTotal) {
        this.mTotal = mTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mDeposit);
        out.writeString(mAmountPaid);
        out.writeString(mTotal);

        // writeParcelable stores the Price's class name ahead of its fields, which is the layout
        // readParcelable expects; flags 0 asks for no special write behaviour.
        out.writeParcelable(mPrice, 0);
    }
}
