/*
 * Holds the opening hours and the drop-off hours for one weekday as string arrays, and parcels
 * them in field order.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AppOpeningTime implements Parcelable{

	private int weekDay;
	private String[] openingHours;
	private String[] dropOffHours;

	public AppOpeningTime(){}

	/**
	 * Stores the arrays by reference, so later changes to the caller's arrays also show here.
	 */
	public AppOpeningTime(int weekDay, String[] openingHours, String[] dropOffHours){
		this.weekDay = weekDay;
		this.openingHours = openingHours;
		this.dropOffHours = dropOffHours;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String[] getDropOffHours() {
		return dropOffHours;
	}

	public String[] getOpeningHours() {
		return openingHours;
	}

	public int getWeekDay() {
		return weekDay;
	}

	public void setDropOffHours(String[] dropOffHours) {
		this.dropOffHours = dropOffHours;
	}

	public void setOpeningHours(String[] openingHours) {
		this.openingHours = openingHours;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	/**
	 * writeStringArray accepts null, and createStringArray then returns null, so a missing hours
	 * array stays null rather than becoming empty.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(weekDay);
		dest.writeStringArray(openingHours);
		dest.writeStringArray(dropOffHours);

	}

	public static final Creator<AppOpeningTime> CREATOR = new Creator<AppOpeningTime>() {

		@Override
		public AppOpeningTime createFromParcel(Parcel source) {
			return new AppOpeningTime(source);
		}

		@Override
		public AppOpeningTime[] newArray(int size) {
			return new AppOpeningTime[size];
		}
	};

	/**
	 * Reads weekDay and then the two arrays, matching writeToParcel; AppOpeningTimesRS depends on
	 * this order through AppOpeningTime.CREATOR.
	 */
	public AppOpeningTime(Parcel in) {

		weekDay = in.readInt();
		openingHours = in.createStringArray();
		dropOffHours = in.createStringArray();

	}


}
