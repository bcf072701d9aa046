/*
 * Holds one tax entry, with a price, currency, description and period, read from a JSON object and
 * passed between Android components through a Parcel. There is no no-argument constructor, so
 * instances come only from JSON or from a parcel.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

public class Tax implements Parcelable {
    private double price;
    private String currency;
    private String description;
    private String period;

    public Tax(JSONObject json) {
        this.price = JSONParser.parseDoubleField(json, "price");
        this.currency = JSONParser.parseStringField(json, "currency");
        this.description = JSONParser.parseStringField(json, "description");
        this.period = JSONParser.parseStringField(json, "period");
    }

    /**
     * The price is read as a double first and then the three strings, matching writeToParcel.
     */
    private Tax(Parcel in) {
        this.price = in.readDouble();
        this.currency = in.readString();
        this.description = in.readString();
        this.period = in.readString();
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getPeriod() {
        return period;
    }

    public double getPrice() {
        return price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor.
        dest.writeDouble(this.price);
        dest.writeString(this.currency);
        dest.writeString(this.description);
        dest.writeString(this.period);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a Tax from a parcel.
     */
    public static final Creator<Tax> CREATOR = new Creator<Tax>() {
        @Override
        public Tax createFromParcel(Parcel in) {
            return new Tax(in);
        }

        @Override
        public Tax[] newArray(int size) {
            return new Tax[size];
        }
    };
}
