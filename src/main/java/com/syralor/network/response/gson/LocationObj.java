package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one pickup or drop-off location from a response, with address text, coordinates kept as
 * strings, two identifier fields, payment and e-ticket flags, and two LocationTimes schedules. The
 * type string drives isAirport and isTrainStation through a substring match. writeToParcel and the
 * Parcel constructor must keep the same field order, and the two LocationTimes values are nested
 * inside as Parcelables.
 */
public class LocationObj implements Parcelable {
	public String country;

	public String city;

	public String locationName;

	public String streetAddress;

	public String longitude;

	public String latitude;

	public String supplierName;

	public String locationType;

	public String locId;

	public String locationId;

	public boolean payLocal;

	public boolean eTicket;

	public LocationTimes openingHours;

	public LocationTimes dropOpeningHours;

	public boolean isOpenPickTime;

	public boolean isOpenDropOffTime;

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public LocationTimes getDropOpeningHours() {
		return dropOpeningHours;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLocId() {
		return locId;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getLocationType() {
		return locationType;
	}

	public String getLongitude() {
		return longitude;
	}

	public LocationTimes getOpeningHours() {
		return openingHours;
	}

	public String getStreetAddress() {
		return streetAddress;
	}

	public String getSupplierName() {
		return supplierName;
	}

	/**
	 * This is a case-sensitive substring test: "International Airport" gives true, while "airport"
	 * or a null type gives false.
	 */
	public boolean isAirport() {
		return locationType != null && locationType.contains("Airport");
	}

	public boolean isOpenDropOffTime() {
		return isOpenDropOffTime;
	}

	public boolean isOpenPickTime() {
		return isOpenPickTime;
	}

	public boolean isPayLocal() {
		return payLocal;
	}

	public boolean isTrainStation() {
		// Follows the same rule as isAirport with "Train", so "Train Station" matches; a type that
		// contains both words counts as both.
		return locationType != null && locationType.contains("Train");
	}

	public boolean iseTicket() {
		return eTicket;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDropOpeningHours(LocationTimes dropOpeningHours) {
		this.dropOpeningHours = dropOpeningHours;
	}

	public void setIsOpenDropOffTime(boolean isOpenDropOffTime) {
		this.isOpenDropOffTime = isOpenDropOffTime;
	}

	public void setIsOpenPickUpTime(boolean isOpenPickTime) {
		this.isOpenPickTime = isOpenPickTime;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocId(String locId) {
		this.locId = locId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setOpeningHours(LocationTimes openingHours) {
		this.openingHours = openingHours;
	}

	public void setPayLocal(boolean payLocal) {
		this.payLocal = payLocal;
	}

	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void seteTicket(boolean eTicket) {
		this.eTicket = eTicket;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(country);
		parcel.writeString(city);
		parcel.writeString(locationName);
		parcel.writeString(streetAddress);
		parcel.writeString(longitude);
		parcel.writeString(latitude);
		parcel.writeString(supplierName);
		parcel.writeString(locationType);
		parcel.writeString(locId);
		parcel.writeString(locationId);
		// Each boolean becomes one byte, 1 or 0, and is read back as true for any non-zero byte.
		parcel.writeByte(payLocal ? (byte)1 : 0);
		parcel.writeByte(eTicket ? (byte)1 : 0);
		// writeParcelable records the class name before the content and accepts null, so a
		// location without opening hours comes back with null schedules.
		parcel.writeParcelable(openingHours, 0);
		parcel.writeParcelable(dropOpeningHours, 0);
		parcel.writeByte(isOpenPickTime ? (byte)1 : 0);
		parcel.writeByte(isOpenDropOffTime ? (byte)1 : 0);
	}

	/**
	 * Leaves the strings and schedules null and the flags false until Gson or the setters fill
	 * them.
	 */
	public LocationObj() {

	}

	public static final Parcelable.Creator<LocationObj> CREATOR = new Creator<LocationObj>() {
		@Override
		public LocationObj createFromParcel(Parcel parcel) {
			return new LocationObj(parcel);
		}

		@Override
		public LocationObj[] newArray(int size) {
			return new LocationObj[size];
		}
	};

	public LocationObj(Parcel parcel) {
		this.country = parcel.readString();
		this.city = parcel.readString();
		this.locationName = parcel.readString();
		this.streetAddress = parcel.readString();
		this.longitude = parcel.readString();
		this.latitude = parcel.readString();
		this.supplierName = parcel.readString();
		this.locationType = parcel.readString();
		this.locId = parcel.readString();
		this.locationId = parcel.readString();
		this.payLocal = parcel.readByte() != 0;
		this.eTicket = parcel.readByte() != 0;
		// The LocationTimes class loader is passed so the nested class named in the Parcel can be
		// instantiated; a schedule that was written as null is read back as null.
		this.openingHours = parcel.readParcelable(LocationTimes.class.getClassLoader());
		this.dropOpeningHours = parcel.readParcelable(LocationTimes.class.getClassLoader());
		// These two flags follow the schedules both here and in writeToParcel. Moving either read
		// out of step breaks every field after it.
		this.isOpenPickTime = parcel.readByte() != 0;
		this.isOpenDropOffTime = parcel.readByte() != 0;
	}
}
