/*
 * Holds one week day's opening and drop-off hour strings and moves them through a Parcel as an int
 * followed by two string arrays.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppOpeningTimeCreator;

public class AppOpeningTime implements Parcelable {
	public int weekDay;
	public String[] openingHours;
	public String[] dropOffHours;

	public String[] getDropOffHours() {
		return dropOffHours;
	}

	public String[] getOpeningHours() {
		return openingHours;
	}

	public int getWeekDay() {
		return weekDay;
	}

	public void setDropOffHours(String[] hours) {
		this.dropOffHours = hours;
	}

	public void setOpeningHours(String[] hours) {
		this.openingHours = hours;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here is the read order in the Parcel constructor; changing one side alone
		// shifts every later value.
		dest.writeInt(weekDay);
		dest.writeStringArray(openingHours);
		dest.writeStringArray(dropOffHours);
	}
	
	public AppOpeningTime()
	{
		
	}
	
	public AppOpeningTime(int weekDay, String[] openingHours, String[] dropOffHours)
	{
		this.weekDay = weekDay;
		this.openingHours = openingHours;
		this.dropOffHours = dropOffHours;
		
	}
	
	public AppOpeningTime(Parcel in) {
		weekDay = in.readInt();
		// createStringArray returns null for an array written as null, so absent hour lists stay
		// null after the round trip.
		openingHours = in.createStringArray();
		dropOffHours = in.createStringArray();
	}

	public static final Parcelable.Creator<AppOpeningTime> CREATOR = new AppOpeningTimeCreator();
}
