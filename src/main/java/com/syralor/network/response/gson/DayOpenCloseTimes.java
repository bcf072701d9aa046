/*
 * Holds a day's opens and closes values as two mutable ints and parcels them in that order.
 */
package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import unnamed.DayOpenCloseTimesCreator;

public class DayOpenCloseTimes implements Parcelable, Serializable {

    public int opens;

    public int closes;

    /**
     * Delegates to the Parcel constructor, so the creator argument plays no part in which values
     * are read.
     */
    public DayOpenCloseTimes(Parcel in, DayOpenCloseTimesCreator creator) {
        this(in);
    }

    public int getCloses() {
        return closes;
    }

    public void setCloses(int closes) {
        this.closes = closes;
    }

    public int getOpens() {
        return opens;
    }

    public void setOpens(int opens) {
        this.opens = opens;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.opens);
        dest.writeInt(this.closes);
    }

    public DayOpenCloseTimes() {
    }

    /**
     * Reads opens before closes, the order that writeToParcel writes them. Swapping either side
     * alone would exchange the two values.
     */
    public DayOpenCloseTimes(Parcel in) {
        this.opens = in.readInt();
        this.closes = in.readInt();
    }

    public static final Creator<DayOpenCloseTimes> CREATOR = new DayOpenCloseTimesCreator();
}
