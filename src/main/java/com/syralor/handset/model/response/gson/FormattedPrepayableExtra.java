/*
 * Holds one prepayable extra's prices as strings and carries them between Android components as a
 * Parcelable. The formatted getters pass their field through trimmedPrice, so callers get text
 * without surrounding whitespace, while pricePerDay and pricePerRental come back exactly as
 * stored. writeToParcel and the Parcel constructor must list the fields in the same order, because
 * a Parcel stores values by position, not by name. CREATOR connects that constructor to the
 * framework.
 */
package com.syralor.handset.model.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class FormattedPrepayableExtra implements Parcelable{

    private String formattedDerMaxCost;
    private String formattedDerMinCost;
    private String formattedPricePerRental;
    private String formattedPricePerRentalDisplay;
    private String formattedPricePerDay;
    private String formattedPricePerDayDisplay;
    private String pricePerRental;
    private String pricePerDay;
    private ExtraInfo extraInfo;

    /**
     * Null passes through as null rather than throwing; otherwise leading and trailing whitespace
     * is removed, so " 12.00 " becomes "12.00".
     */
    private String trimmedPrice(String price){
        return price != null ? price.trim() : null;
    }

    /**
     * Leaves every field null, so every getter returns null until a setter or the Parcel
     * constructor fills it.
     */
    public FormattedPrepayableExtra() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getFormattedDerMaxCost() {
        return trimmedPrice(formattedDerMaxCost);
    }

    public String getFormattedDerMinCost() {
        return trimmedPrice(formattedDerMinCost);
    }

    public String getFormattedPricePerDay() {
        return trimmedPrice(formattedPricePerDay);
    }

    public String getFormattedPricePerDayDisplay() {
        return trimmedPrice(formattedPricePerDayDisplay);
    }

    public String getFormattedPricePerRental() {
        return trimmedPrice(formattedPricePerRental);
    }

    public String getFormattedPricePerRentalDisplay() {
        return trimmedPrice(formattedPricePerRentalDisplay);
    }

    /**
     * Returned untrimmed, unlike the formatted getters.
     */
    public String getPricePerDay() {
        return pricePerDay;
    }

    public String getPricePerRental() {
        return pricePerRental;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFormattedDerMaxCost(String formattedDerMaxCost) {
        this.formattedDerMaxCost = formattedDerMaxCost;
    }

    public void setFormattedDerMinCost(String formattedDerMinCost) {
        this.formattedDerMinCost = formattedDerMinCost;
    }

    public void setFormattedPricePerDay(String formattedPricePerDay) {
        this.formattedPricePerDay = formattedPricePerDay;
    }

    public void setFormattedPricePerRental(String formattedPricePerRental) {
        this.formattedPricePerRental = formattedPricePerRental;
    }

    public void setPricePerDay(String pricePerDay) {
        this.pricePerDay = pricePerDay;
    }

    public void setPricePerRental(String pricePerRental) {
        this.pricePerRental = pricePerRental;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: eight strings, then extraInfo. The Parcel constructor
        // reads them back in this exact sequence, so reordering or inserting a write here without
        // the matching read shifts every later field.
        dest.writeString(this.pricePerDay);
        dest.writeString(this.formattedDerMaxCost);
        dest.writeString(this.formattedDerMinCost);
        dest.writeString(this.pricePerRental);
        dest.writeString(this.formattedPricePerDay);
        dest.writeString(this.formattedPricePerDayDisplay);
        dest.writeString(this.formattedPricePerRentalDisplay);
        dest.writeString(this.formattedPricePerRental);
        // writeSerializable relies on ExtraInfo being Serializable; the constructor casts the
        // value it reads back to ExtraInfo.
        dest.writeSerializable(this.extraInfo);
    }

    public FormattedPrepayableExtra(Parcel in) {
        this.pricePerDay = in.readString();
        this.formattedDerMaxCost = in.readString();
        this.formattedDerMinCost = in.readString();
        this.pricePerRental = in.readString();
        this.formattedPricePerDay = in.readString();
        this.formattedPricePerDayDisplay = in.readString();
        this.formattedPricePerRentalDisplay = in.readString();
        this.formattedPricePerRental = in.readString();
        this.extraInfo = (ExtraInfo) in.readSerializable();
    }

    public static final Parcelable.Creator<FormattedPrepayableExtra> CREATOR = new Parcelable.Creator<FormattedPrepayableExtra>() {
        @Override
        public FormattedPrepayableExtra createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order is kept in one place.
            return new FormattedPrepayableExtra(source);
        }

        @Override
        public FormattedPrepayableExtra[] newArray(int size) {
            return new FormattedPrepayableExtra[size];
        }
    };
}
