/*
 * Holds one prepayable extra parsed by Gson from a network response, with eight string price
 * fields and an ExtraInfo, and carries it between Android components as a Parcelable. The
 * formatted getters return their field with leading and trailing whitespace trimmed. The two raw
 * price getters and getExtraInfo return the field exactly as stored. writeToParcel and the Parcel
 * constructor must list the fields in the same order, because a Parcel is read back by position
 * rather than by name.
 */
package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ExtraInfo;

// DO NOT CHANGE FIELD NAMES!  gson
public class FormattedPrepayableExtra implements Parcelable {

	public String pricePerDay;

	public String pricePerRental;

	public String formattedDerMaxCost;

	public String formattedDerMinCost;

	public String formattedPricePerDay;

	public String formattedPricePerDayDisplay;

	public String formattedPricePerRental;

	public String formattedPricePerRentalDisplay;

	public ExtraInfo extraInfo;

	/**
	 * Passes null through unchanged, so a missing JSON value stays null instead of throwing; a
	 * value of " 12.50 " becomes "12.50".
	 */
	private String trimmedPrice(String price) {
		return price != null ? price.trim() : null;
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
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// This order differs from the declaration order, and the Parcel constructor reads in this
		// exact sequence. Reordering one side without the other shifts every later string into the
		// wrong field.
		parcel.writeString(this.pricePerDay);
		parcel.writeString(this.formattedDerMaxCost);
		parcel.writeString(this.formattedDerMinCost);
		parcel.writeString(this.pricePerRental);
		parcel.writeString(this.formattedPricePerDay);
		parcel.writeString(this.formattedPricePerDayDisplay);
		parcel.writeString(this.formattedPricePerRentalDisplay);
		parcel.writeString(this.formattedPricePerRental);
		// ExtraInfo travels through Java serialization rather than as a Parcelable, so the
		// constructor gets back a newly deserialized object, not the same instance.
		parcel.writeSerializable(this.extraInfo);
	}

	public static final Parcelable.Creator<FormattedPrepayableExtra> CREATOR = new Creator<FormattedPrepayableExtra>() {
		@Override
		public FormattedPrepayableExtra createFromParcel(Parcel parcel) {
			return new FormattedPrepayableExtra(parcel);
		}

		@Override
		public FormattedPrepayableExtra[] newArray(int size) {
			return new FormattedPrepayableExtra[size];
		}
	};

	/**
	 * Leaves every field null until Gson or the setters fill it.
	 */
	public FormattedPrepayableExtra() {
	}

	public FormattedPrepayableExtra(Parcel parcel) {
		this.pricePerDay = parcel.readString();
		this.formattedDerMaxCost = parcel.readString();
		this.formattedDerMinCost = parcel.readString();
		this.pricePerRental = parcel.readString();
		this.formattedPricePerDay = parcel.readString();
		this.formattedPricePerDayDisplay = parcel.readString();
		this.formattedPricePerRentalDisplay = parcel.readString();
		this.formattedPricePerRental = parcel.readString();
		// The cast throws ClassCastException if the value serialized at this position is not an
		// ExtraInfo, for example after a change in write order.
		this.extraInfo = (ExtraInfo) parcel.readSerializable();
	}
}
