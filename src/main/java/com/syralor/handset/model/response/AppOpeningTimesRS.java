/*
 * Holds per-day access times, two flags for whether a location is open and whether drop-off is
 * possible at the requested date and time, and a number of counters. It parcels these together
 * with each AppOpeningTime through that class's CREATOR.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AppOpeningTimesRS extends BaseResponse implements Parcelable {

	private AppOpeningTime[] accessTimes;
	private boolean openAtRequestedDateTime;
	private boolean dropOffAtRequestedDateTime;
	/**
	 * Public and set directly; the three-argument constructor sets it to 0.
	 */
	public int numberOfCounters;


	@Override
	public int describeContents() {
		return 0;
	}

	public AppOpeningTime[] getaccessTimes() {
		return accessTimes;
	}

    public boolean isDropOffAtRequestedDateTime() {
        return dropOffAtRequestedDateTime;
    }

    public boolean isOpenAtRequestedDateTime(){
		return openAtRequestedDateTime;
	}

	/**
	 * Writes the same field that getaccessTimes reads, despite the different name.
	 */
	public void setOpeningTimes(AppOpeningTime[] openingTimes) {
		this.accessTimes = openingTimes;
	}

	/**
	 * Writes the array with writeTypedArray and the caller's flags, then each boolean as one byte
	 * (1 or 0), then the count. The Parcel constructor reads in the same order and treats any
	 * non-zero byte as true.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeTypedArray(accessTimes, flags);
		dest.writeByte((byte) (openAtRequestedDateTime ? 1 : 0));
        dest.writeByte((byte) (dropOffAtRequestedDateTime ? 1 : 0));
        dest.writeInt(numberOfCounters);
	}

	public static final Creator<AppOpeningTimesRS> CREATOR = new Creator<AppOpeningTimesRS>() {

		@Override
		public AppOpeningTimesRS createFromParcel(Parcel source) {
			return new AppOpeningTimesRS(source);
		}

		@Override
		public AppOpeningTimesRS[] newArray(int size) {
			return new AppOpeningTimesRS[size];
		}
	};

	public AppOpeningTimesRS(){	}

	public AppOpeningTimesRS(AppOpeningTime[] accessTimes, boolean openAtRequestedDateTime,
                             boolean dropOffAtRequestedDateTime){

		this.accessTimes = accessTimes;
		this.openAtRequestedDateTime = openAtRequestedDateTime;
        this.dropOffAtRequestedDateTime = dropOffAtRequestedDateTime;
        this.numberOfCounters = 0;

	}

	public AppOpeningTimesRS(Parcel in) {

		accessTimes = in.createTypedArray(AppOpeningTime.CREATOR);
		openAtRequestedDateTime = in.readByte() != 0;
        dropOffAtRequestedDateTime = in.readByte() != 0;
        numberOfCounters = in.readInt();


	}
}
