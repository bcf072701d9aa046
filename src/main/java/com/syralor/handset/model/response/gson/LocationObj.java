/*
 * Describes a location with address, coordinates, supplier, pick-up and drop-off opening hours and
 * several flags, held as plain strings and booleans, and moves it between components as a
 * Parcelable. isAirport and isTrainStation derive the kind of place from the locationType text.
 * writeToParcel and the private Parcel constructor share a fixed field order that includes the two
 * nested LocationTimes objects.
 */
package com.syralor.handset.model.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Location object
 * */
public class LocationObj implements Parcelable {

	private String country;
	private String city;
	private String locationName;
	private String streetAddress;
	private String longitude;
	private String latitude;
	private String supplierName;
	private String locationType;
	private String locId;
	private String locationId;
	private LocationTimes openingHours;
	private LocationTimes dropOpeningHours;
	private boolean payLocal;
	private boolean eTicket;
	private boolean isOpenPickTime;
	private boolean isOpenDropOffTime;

	@Override
	public int describeContents() {
		return 0;
	}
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
     * Case-sensitive substring test: "Airport Terminal" matches, while "airport" or a null type
     * does not.
     */
    public boolean isAirport(){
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

    /**
     * Same case-sensitive rule with "Train", so "Train Station" matches and "train" does not.
     */
    public boolean isTrainStation(){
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

    /**
     * The setter's name differs from the field isOpenPickTime and from its getter, isOpenPickTime.
     */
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
	
	/**
	 * Leaves every string and both LocationTimes null and every flag false.
	 */
	public LocationObj() {
		super();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(country);
		dest.writeString(city);
		dest.writeString(locationName);
		dest.writeString(streetAddress);
		dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(supplierName);
		dest.writeString(locationType);
		dest.writeString(locId);
		dest.writeString(locationId);
		// payLocal and eTicket are written before the hours objects and the two open flags after
		// them. The constructor reads in this same order, so a new field must be added at the same
		// position on both sides.
		dest.writeByte((byte) (payLocal ? 1 : 0));
		dest.writeByte((byte) (eTicket ? 1 : 0));
		// writeParcelable records the class name before the data and accepts null, so missing
		// hours are read back as null.
		dest.writeParcelable(openingHours, 0);
		dest.writeParcelable(dropOpeningHours, 0);
        dest.writeByte((byte) (isOpenPickTime ? 1 : 0));
        dest.writeByte((byte) (isOpenDropOffTime ? 1 : 0));
	}
	
	private LocationObj(Parcel in) {
        country = in.readString();
        city = in.readString();
		locationName = in.readString();
		streetAddress = in.readString();
		longitude = in.readString();
		latitude = in.readString();
		supplierName = in.readString();
		locationType = in.readString();
		locId = in.readString();
		locationId = in.readString();
		payLocal = in.readByte() != 0;
		eTicket = in.readByte() != 0;
		// The LocationTimes class loader is passed so that the class name written by
		// writeParcelable can be resolved when reading.
		openingHours = in.readParcelable(LocationTimes.class.getClassLoader());
		dropOpeningHours = in.readParcelable(LocationTimes.class.getClassLoader());
        isOpenPickTime = in.readByte() != 0;
        isOpenDropOffTime = in.readByte() != 0;
	}
	
	public static final Parcelable.Creator<LocationObj> CREATOR = new Parcelable.Creator<LocationObj>() {
		// Called by the framework for each LocationObj read from a Parcel; it delegates to the
		// private constructor.
		public LocationObj createFromParcel(Parcel in) {
			return new LocationObj(in);
		}

		public LocationObj[] newArray(int size) {
			return new LocationObj[size];
		}
	};

}
