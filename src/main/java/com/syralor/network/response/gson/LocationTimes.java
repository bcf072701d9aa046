/*
 * Holds a location's opening hours as one list of open/close entries per weekday, with field names
 * matching the JSON keys Monday through Sunday. getAllDays condenses the week into seven entries,
 * Monday first, by taking each day's first entry, or a placeholder of -1/-1 when the day is empty.
 * It stores the result in allDays. getDay instead looks a day up by java.util.Calendar numbering
 * and returns that day's whole list. All eight lists are parceled through Java serialization in a
 * fixed order.
 */
package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationTimes implements Parcelable,  Serializable {
	public ArrayList<DayOpenCloseTimes> Monday;
	public ArrayList<DayOpenCloseTimes> Tuesday;
	public ArrayList<DayOpenCloseTimes> Wednesday;
	public ArrayList<DayOpenCloseTimes> Thursday;
	public ArrayList<DayOpenCloseTimes> Friday;
	public ArrayList<DayOpenCloseTimes> Saturday;
	public ArrayList<DayOpenCloseTimes> Sunday;
	// create our own field
	public ArrayList<DayOpenCloseTimes> allDays;

	/**
	 * Returns the first entry of a non-empty list and ignores any later entries. For an empty list
	 * it returns a new entry whose opens and closes are both -1. The list must not be null,
	 * because size() is called on it.
	 */
	private DayOpenCloseTimes getOpenCloseTimes(ArrayList<DayOpenCloseTimes> day) {
		DayOpenCloseTimes openCloseTimes = new DayOpenCloseTimes();
		openCloseTimes.setOpens(-1);
		openCloseTimes.setCloses(-1);
		return day.size() > 0 ? day.get(0) : openCloseTimes;
	}

	public ArrayList<DayOpenCloseTimes> getAllDays() {
		// Each call replaces allDays with a new list, so the field reflects the weekday lists as
		// of the last call. Index 0 is Monday and index 6 is Sunday, which differs from the
		// numbering used by getDay.
		allDays = new ArrayList<DayOpenCloseTimes>();

		allDays.add(0, getOpenCloseTimes(Monday));
		allDays.add(1, getOpenCloseTimes(Tuesday));
		allDays.add(2, getOpenCloseTimes(Wednesday));
		allDays.add(3, getOpenCloseTimes(Thursday));
		allDays.add(4, getOpenCloseTimes(Friday));
		allDays.add(5, getOpenCloseTimes(Saturday));
		allDays.add(6, getOpenCloseTimes(Sunday));

		return allDays;
	}

	/**
	 * For example, 1 (Calendar.SUNDAY) returns Sunday and 2 returns Monday. Any value outside 1 to
	 * 7 returns null, and so does a day whose list was never set.
	 */
	public ArrayList<DayOpenCloseTimes> getDay(int dayOfWeek) {
		// NB according to Calendar.DAY_OF_WEEK, 1 = Sunday,
		// 2 = Monday, etc.
		ArrayList<DayOpenCloseTimes> day = null;

		switch (dayOfWeek) {
		case 2:
			day = getMonday();
			break;
		case 3:
			day = getTuesday();
			break;
		case 4:
			day = getWednesday();
			break;
		case 5:
			day = getThursday();
			break;
		case 6:
			day = getFriday();
			break;
		case 7:
			day = getSaturday();
			break;
		case 1:
			day = getSunday();
			break;

		default:
			break;
		}

		return day;
	}

	public ArrayList<DayOpenCloseTimes> getFriday() {
		return Friday;
	}

	public ArrayList<DayOpenCloseTimes> getMonday() {
		return Monday;
	}

	public ArrayList<DayOpenCloseTimes> getSaturday() {
		return Saturday;
	}

	public ArrayList<DayOpenCloseTimes> getSunday() {
		return Sunday;
	}

	public ArrayList<DayOpenCloseTimes> getThursday() {
		return Thursday;
	}

	public ArrayList<DayOpenCloseTimes> getTuesday() {
		return Tuesday;
	}

	public ArrayList<DayOpenCloseTimes> getWednesday() {
		return Wednesday;
	}

	public void setFriday(ArrayList<DayOpenCloseTimes> friday) {
		Friday = friday;
	}

	public void setMonday(ArrayList<DayOpenCloseTimes> monday) {
		Monday = monday;
	}

	public void setSaturday(ArrayList<DayOpenCloseTimes> saturday) {
		Saturday = saturday;
	}

	public void setSunday(ArrayList<DayOpenCloseTimes> sunday) {
		Sunday = sunday;
	}

	public void setThursday(ArrayList<DayOpenCloseTimes> thursday) {
		Thursday = thursday;
	}

	public void setTuesday(ArrayList<DayOpenCloseTimes> tuesday) {
		Tuesday = tuesday;
	}

	public void setWednesday(ArrayList<DayOpenCloseTimes> wednesday) {
		Wednesday = wednesday;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// writeSerializable accepts null, so unset days come back as null. allDays is written as
		// it currently stands, without calling getAllDays.
		parcel.writeSerializable(Monday);
		parcel.writeSerializable(Tuesday);
		parcel.writeSerializable(Wednesday);
		parcel.writeSerializable(Thursday);
		parcel.writeSerializable(Friday);
		parcel.writeSerializable(Saturday);
		parcel.writeSerializable(Sunday);
		parcel.writeSerializable(allDays);
	}

	public LocationTimes() {
	}

	public static final Parcelable.Creator<LocationTimes> CREATOR = new Creator<LocationTimes>() {
		@Override
		public LocationTimes createFromParcel(Parcel parcel) {
			return new LocationTimes(parcel);
		}

		@Override
		public LocationTimes[] newArray(int size) {
			return new LocationTimes[size];
		}
	};

	public LocationTimes(Parcel parcel) {
		// These casts are unchecked: at runtime only the ArrayList type is verified, not the
		// element type, and a null passes through.
		Monday = (ArrayList<DayOpenCloseTimes>)parcel.readSerializable();
		Tuesday = (ArrayList<DayOpenCloseTimes>)parcel.readSerializable();
		Wednesday = (ArrayList<DayOpenCloseTimes>)parcel.readSerializable();
		Thursday = (ArrayList<DayOpenCloseTimes>)parcel.readSerializable();
		Friday = (ArrayList<DayOpenCloseTimes>)parcel.readSerializable();
		Saturday = (ArrayList<DayOpenCloseTimes>)parcel.readSerializable();
		Sunday = (ArrayList<DayOpenCloseTimes>)parcel.readSerializable();
		allDays = (ArrayList<DayOpenCloseTimes>)parcel.readSerializable();
	}
}
