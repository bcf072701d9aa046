/*
 * Holds one tax or fee line: an amount, its currency, a description and a period. It is read from
 * JSON keys of the same names or rebuilt from a Parcel.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.syralor.handset.model.utils.JSONParser;

public class Tax implements Parcelable {

    /**
     * The only numeric field; it crosses the Parcel as a double ahead of the three strings.
     */
    public double price;
    public String currency;
    public String description;
    public String period;

    public Tax(JSONObject jselement){
        this.price=JSONParser.parseDoubleField(jselement,"price");
        this.currency=JSONParser.parseStringField(jselement,"currency");
        this.description=JSONParser.parseStringField(jselement,"description");
        this.period=JSONParser.parseStringField(jselement,"period");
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
        // Price goes first as a double, then the strings. The Parcel constructor must call
        // readDouble before any readString, because reading a string where the double sits would
        // misalign every later field.
        dest.writeDouble(this.price);
        dest.writeString(this.currency);
        dest.writeString(this.description);
        dest.writeString(this.period);
    }

    public Tax(Parcel in) {
        this.price = in.readDouble();
        this.currency = in.readString();
        this.description = in.readString();
        this.period = in.readString();
    }

    /**
     * Static factory that Android finds by name to rebuild Tax objects and arrays from a Parcel.
     */
    public static final Creator<Tax> CREATOR = new Creator<Tax>() {
        public Tax createFromParcel(Parcel source) {
            return new Tax(source);
        }

        public Tax[] newArray(int size) {
            return new Tax[size];
        }
    };
}
