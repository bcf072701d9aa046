/*
 * Holds a charge breakdown of four integer factors, four prices and a currency code. The fields
 * start as zeros and an empty code, so a new instance has no nulls. clear() puts every field back
 * to those starting values, which lets one instance be reused. Instances are written to and read
 * from Parcels, and writeToParcel and the Parcel constructor must handle the nine fields in the
 * same order.
 */
package com.syralor.handset.model.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryOfCharges implements Cloneable, Parcelable {
    /**
     * Boxed types let a setter store null; writeValue and readValue carry that null through a
     * Parcel, which writeInt or writeDouble could not.
     */
    private Integer baseFactor = 0;
    private Integer extraWeekFactor = 0;
    private Integer extraDayFactor = 0;
    private Integer extraHourFactor = 0;

    private Double basePrice = 0.0;
    private Double weeklyPrice = 0.0;
    private Double dailyPrice = 0.0;
    private Double hourlyPrice = 0.0;

    private String isoCurrencyCode = "";

    public SummaryOfCharges() {
    }

    /**
     * Resets through the setters to the same values as the field initializers, so a cleared
     * instance matches a new one field by field.
     */
    public void clear() {
        this.setBaseFactor(0);
        this.setExtraWeekFactor(0);
        this.setExtraDayFactor(0);
        this.setExtraHourFactor(0);

        this.setBasePrice(0.0);
        this.setWeeklyPrice(0.0);
        this.setDailyPrice(0.0);
        this.setHourlyPrice(0.0);

        this.setIsoCurrencyCode("");
    }

    public static final Parcelable.Creator<SummaryOfCharges> CREATOR = new Parcelable.Creator<SummaryOfCharges>() {
        public SummaryOfCharges createFromParcel(Parcel in) {
            return new SummaryOfCharges(in);
        }

        public SummaryOfCharges[] newArray(int size) {
            return new SummaryOfCharges[size];
        }
    };

    /**
     * Reports no special contents, since only numbers and a string are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getBaseFactor() {
        return baseFactor;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    public Double getDailyPrice() {
        return dailyPrice;
    }

    public Integer getExtraDayFactor() {
        return extraDayFactor;
    }

    public Integer getExtraHourFactor() {
        return extraHourFactor;
    }

    public Integer getExtraWeekFactor() {
        return extraWeekFactor;
    }

    public Double getHourlyPrice() {
        return hourlyPrice;
    }

    public String getIsoCurrencyCode() {
        return isoCurrencyCode;
    }

    public Double getWeeklyPrice() {
        return weeklyPrice;
    }

    public void setBaseFactor(Integer baseFactor) {
        this.baseFactor = baseFactor;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public void setDailyPrice(Double dailyPrice) {
        this.dailyPrice = dailyPrice;
    }

    public void setExtraDayFactor(Integer extraDayFactor) {
        this.extraDayFactor = extraDayFactor;
    }

    public void setExtraHourFactor(Integer extraHourFactor) {
        this.extraHourFactor = extraHourFactor;
    }

    public void setExtraWeekFactor(Integer extraWeekFactor) {
        this.extraWeekFactor = extraWeekFactor;
    }

    public void setHourlyPrice(Double hourlyPrice) {
        this.hourlyPrice = hourlyPrice;
    }

    public void setIsoCurrencyCode(String isoCurrencyCode) {
        this.isoCurrencyCode = isoCurrencyCode;
    }

    public void setWeeklyPrice(Double weeklyPrice) {
        this.weeklyPrice = weeklyPrice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type so that readValue can rebuild the Integer or
        // Double, including null.
        dest.writeValue(this.baseFactor);
        dest.writeValue(this.extraWeekFactor);
        dest.writeValue(this.extraDayFactor);
        dest.writeValue(this.extraHourFactor);

        dest.writeValue(this.basePrice);
        dest.writeValue(this.weeklyPrice);
        dest.writeValue(this.dailyPrice);
        dest.writeValue(this.hourlyPrice);

        dest.writeString(this.isoCurrencyCode);
    }

    /**
     * Reads the nine values back in the exact order writeToParcel wrote them. Reading out of order
     * could cast a Double where an Integer is expected and throw ClassCastException.
     */
    public SummaryOfCharges(Parcel in) {
        this.baseFactor = (Integer) in.readValue(Integer.class.getClassLoader());
        this.extraWeekFactor = (Integer) in.readValue(Integer.class.getClassLoader());
        this.extraDayFactor = (Integer) in.readValue(Integer.class.getClassLoader());
        this.extraHourFactor = (Integer) in.readValue(Integer.class.getClassLoader());

        this.basePrice = (Double) in.readValue(Double.class.getClassLoader());
        this.weeklyPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.dailyPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.hourlyPrice = (Double) in.readValue(Double.class.getClassLoader());

        // readString returns null if null was written, so the empty-code default does not survive
        // a Parcel carrying null.
        this.isoCurrencyCode = in.readString();
    }
}
