/*
 * Holds a charge breakdown of four integer factors, four prices and a currency code, all boxed and
 * starting at 0, 0.0 and the empty string. clear restores those same defaults in place through the
 * setters. The object travels between components as a Parcelable, and writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryOfCharges implements Cloneable, Parcelable {

	/**
	 * The boxed types can hold null when a setter is given null, and the Parcel code below carries
	 * that null through unchanged.
	 */
	public Integer baseFactor = 0;
	public Integer extraWeekFactor = 0;
	public Integer extraDayFactor = 0;
	public Integer extraHourFactor = 0;

	public Double basePrice = 0.0;
	public Double weeklyPrice = 0.0;
	public Double dailyPrice = 0.0;
	public Double hourlyPrice = 0.0;

	public String isoCurrencyCode = "";

	public SummaryOfCharges() {
	}

	/**
	 * Leaves the object equal in content to a newly constructed one; for example, a basePrice of
	 * 120.5 goes back to 0.0 and the currency code goes back to "".
	 */
	public void clear() {
		setBaseFactor(0);
		setExtraWeekFactor(0);
		setExtraDayFactor(0);
		setExtraHourFactor(0);

		setBasePrice((double) 0);
		setWeeklyPrice((double) 0);
		setDailyPrice((double) 0);
		setHourlyPrice((double) 0);

		setIsoCurrencyCode("");
	}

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
		// writeValue tags each value with its type and accepts null, so a null factor or price
		// survives the round trip; readValue in the constructor depends on this same order.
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

	public SummaryOfCharges(Parcel in) {
		// The cast checks the type read back, so a reorder that puts a Double where an Integer is
		// expected throws ClassCastException.
		this.baseFactor = (Integer) in.readValue(Integer.class.getClassLoader());
		this.extraWeekFactor = (Integer) in.readValue(Integer.class.getClassLoader());
		this.extraDayFactor = (Integer) in.readValue(Integer.class.getClassLoader());
		this.extraHourFactor = (Integer) in.readValue(Integer.class.getClassLoader());

		this.basePrice = (Double) in.readValue(Double.class.getClassLoader());
		this.weeklyPrice = (Double) in.readValue(Double.class.getClassLoader());
		this.dailyPrice = (Double) in.readValue(Double.class.getClassLoader());
		this.hourlyPrice = (Double) in.readValue(Double.class.getClassLoader());

		// A null currency code written with writeString comes back as null, not as the "" default.
		this.isoCurrencyCode = in.readString();
	}

	public static final Parcelable.Creator<SummaryOfCharges> CREATOR = new Parcelable.Creator<SummaryOfCharges>() {
		@Override
		public SummaryOfCharges createFromParcel(Parcel source) {
			return new SummaryOfCharges(source);
		}

		@Override
		public SummaryOfCharges[] newArray(int size) {
			return new SummaryOfCharges[size];
		}
	};
}
