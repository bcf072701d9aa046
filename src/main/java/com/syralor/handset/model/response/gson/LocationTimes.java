/*
 * Holds a location's opening times for each weekday as lists of DayOpenCloseTimes, and offers them
 * by Calendar day constant or as one list of seven entries. getAllDays reduces each weekday to its
 * first entry, or to a placeholder with opens and closes set to -1, and stores the result in
 * allDays. Parcel writing and reading pass all eight lists as Serializable values in one fixed
 * order, so allDays carries whatever the last getAllDays call built.
 */
package com.syralor.handset.model.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.network.response.gson.DayOpenCloseTimes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class LocationTimes implements Parcelable, Serializable {

	private ArrayList<DayOpenCloseTimes> Monday;
	private ArrayList<DayOpenCloseTimes> Tuesday;
	private ArrayList<DayOpenCloseTimes> Wednesday;
	private ArrayList<DayOpenCloseTimes> Thursday;
	private ArrayList<DayOpenCloseTimes> Friday;
	private ArrayList<DayOpenCloseTimes> Saturday;
	private ArrayList<DayOpenCloseTimes> Sunday;

	private ArrayList<DayOpenCloseTimes> allDays;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * An empty list yields the placeholder with -1 for both opens and closes. Entries after the
	 * first are ignored.
	 */
	private DayOpenCloseTimes getOpenCloseTimes(ArrayList<DayOpenCloseTimes> oct){
		DayOpenCloseTimes octTemp = new DayOpenCloseTimes();
		octTemp.setOpens(-1);
		octTemp.setCloses(-1);
		if (oct.size() > 0) {
			octTemp = oct.get(0);
		}
		return octTemp;
	}

	/**
	 * Rebuilt on every call, so lists returned earlier are not updated. Index 0 is Monday and
	 * index 6 is Sunday, unlike Calendar, where SUNDAY is 1.
	 */
	public ArrayList<DayOpenCloseTimes> getAllDays() {
		allDays = new ArrayList<DayOpenCloseTimes>();
		allDays.add(0, getOpenCloseTimes(getMonday()));
		allDays.add(1, getOpenCloseTimes(getTuesday()));
		allDays.add(2, getOpenCloseTimes(getWednesday()));
		allDays.add(3, getOpenCloseTimes(getThursday()));
		allDays.add(4, getOpenCloseTimes(getFriday()));
		allDays.add(5, getOpenCloseTimes(getSaturday()));
		allDays.add(6, getOpenCloseTimes(getSunday()));

		return allDays;
	}

	/**
	 * Maps Calendar constants to the day's full list; for example, Calendar.MONDAY (2) returns
	 * Monday. Any value outside SUNDAY (1) to SATURDAY (7) returns null.
	 */
	public ArrayList<DayOpenCloseTimes> getDay(int d) {
		switch (d) {
			case Calendar.SUNDAY:
				return getSunday();
			case Calendar.MONDAY:
				return getMonday();
			case Calendar.TUESDAY:
				return getTuesday();
			case Calendar.WEDNESDAY:
				return getWednesday();
			case Calendar.THURSDAY:
				return getThursday();
			case Calendar.FRIDAY:
				return getFriday();
			case Calendar.SATURDAY:
				return getSaturday();
		}
		return null;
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

	public LocationTimes() {
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each list is written with writeSerializable, which relies on DayOpenCloseTimes being
		// Serializable. A null list is written as null and read back as null.
		dest.writeSerializable(Monday);
		dest.writeSerializable(Tuesday);
		dest.writeSerializable(Wednesday);
		dest.writeSerializable(Thursday);
		dest.writeSerializable(Friday);
		dest.writeSerializable(Saturday);
		dest.writeSerializable(Sunday);
		dest.writeSerializable(allDays);
	}
	
	private LocationTimes(Parcel in) {
		// Unchecked casts. Reads must keep the write order: Monday through Sunday, then allDays.
		Monday = (ArrayList<DayOpenCloseTimes>) in.readSerializable();
		Tuesday = (ArrayList<DayOpenCloseTimes>) in.readSerializable();
		Wednesday = (ArrayList<DayOpenCloseTimes>) in.readSerializable();
		Thursday = (ArrayList<DayOpenCloseTimes>) in.readSerializable();
		Friday = (ArrayList<DayOpenCloseTimes>) in.readSerializable();
		Saturday = (ArrayList<DayOpenCloseTimes>) in.readSerializable();
		Sunday =(ArrayList<DayOpenCloseTimes>)  in.readSerializable();
		allDays =(ArrayList<DayOpenCloseTimes>)  in.readSerializable();
	}
	
	public static final Parcelable.Creator<LocationTimes> CREATOR = new Parcelable.Creator<LocationTimes>() {
		public LocationTimes createFromParcel(Parcel in) {
			return new LocationTimes(in);
		}

		public LocationTimes[] newArray(int size) {
			return new LocationTimes[size];
		}
	};

}
