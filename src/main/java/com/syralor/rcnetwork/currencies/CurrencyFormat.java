/*
 * Holds six currency formatting values: code, prefix, suffix, decimal count, decimal point and
 * thousands separator. They are exposed through getters only and made Parcelable so Android can
 * pass them between components.
 */
package com.syralor.rcnetwork.currencies;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyFormat implements Parcelable {

    private String code;
    private String prefix;
    private String suffix;
    private int decimals;
    private String decPoint;
    private String thousandsSep;

    public CurrencyFormat(final String code, final String prefix, final String suffix, final int decimals, final String decPoint, final String thousandsSep) {
        this.code = code;
        this.prefix = prefix;
        this.suffix = suffix;
        this.decimals = decimals;
        this.decPoint = decPoint;
        this.thousandsSep = thousandsSep;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return this.code;
    }

    public String getDecPoint() {
        return this.decPoint;
    }

    public int getDecimals() {
        return this.decimals;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public String getThousandsSep() {
        return this.thousandsSep;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order is the parcel layout: five strings and one int, with decimals fourth. The
        // Parcel constructor reads in exactly this order, so any change must be made in both
        // places.
        dest.writeString(this.code);
        dest.writeString(this.prefix);
        dest.writeString(this.suffix);
        dest.writeInt(this.decimals);
        dest.writeString(this.decPoint);
        dest.writeString(this.thousandsSep);
    }

    public CurrencyFormat(final Parcel in) {
        this.code = in.readString();
        this.prefix = in.readString();
        this.suffix = in.readString();
        this.decimals = in.readInt();
        this.decPoint = in.readString();
        this.thousandsSep = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and typed arrays from a Parcel through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CurrencyFormat> CREATOR = new Parcelable.Creator<CurrencyFormat>() {
        @Override
        public CurrencyFormat createFromParcel(final Parcel source) {
            return new CurrencyFormat(source);
        }

        @Override
        public CurrencyFormat[] newArray(final int size) {
            return new CurrencyFormat[size];
        }
    };
}
