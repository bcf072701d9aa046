/*
 * Wraps a set of opening-time entries with flags saying whether the location is open, and whether
 * it accepts drop-offs, at the requested date and time, plus a counter count. Entries are
 * parcelled as a typed array rebuilt through AppOpeningTime.CREATOR, followed by the two flags as
 * bytes and then the int.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.response.BaseResponse;
import unnamed.AppOpeningTimesRSCreator;

public class AppOpeningTimesRS extends BaseResponse implements Parcelable{
	public AppOpeningTime[] accessTimes;
	public boolean openAtRequestedDateTime;
	public boolean dropOffAtRequestedDateTime;
	public int numberOfCounters;
	

	public AppOpeningTime[] getaccessTimes() {
		return accessTimes;
	}

	public boolean isDropOffAtRequestedDateTime() {
		return dropOffAtRequestedDateTime;
	}

	public boolean isOpenAtRequestedDateTime() {
		return openAtRequestedDateTime;
	}

	/**
	 * Despite its name, this setter replaces accessTimes, the same array that getaccessTimes
	 * returns.
	 */
	public void setOpeningTimes(AppOpeningTime[] times) {
		this.accessTimes = times;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedArray(accessTimes, flags);
		dest.writeByte((byte) (openAtRequestedDateTime ? 1 : 0));
		dest.writeByte((byte) (dropOffAtRequestedDateTime ? 1 : 0));
		dest.writeInt(numberOfCounters);
	}
	
	public AppOpeningTimesRS()
	{
		
	}
	
	public AppOpeningTimesRS(AppOpeningTime[] openingTimes, boolean openRQDT, boolean dropoffRQDT)
	{
		this.accessTimes = openingTimes;
		this.openAtRequestedDateTime = openRQDT;
		this.dropOffAtRequestedDateTime = dropoffRQDT;
		// This constructor takes no counter value and sets it to 0.
		this.numberOfCounters = 0;
		
		
	}
	
	public AppOpeningTimesRS(Parcel in) {
		accessTimes = in.createTypedArray(AppOpeningTime.CREATOR);
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        openAtRequestedDateTime = in.readByte() != 0;
        dropOffAtRequestedDateTime = in.readByte() != 0;
        numberOfCounters = in.readInt();

		
	}

	public static final Parcelable.Creator<AppOpeningTimesRS> CREATOR = new AppOpeningTimesRSCreator();
}
