/*
 * Describes one location entry from a response, with coordinates, identifiers, opening flags and a
 * distance computed on the client, and converts it into the app's Place model. toPlace copies the
 * fields across and turns the numeric id and the coordinates into strings. compareTo orders
 * entries by distance alone, so sorting a list puts the nearest first once distances have been set
 * through setDistance. The Parcel writer and constructor share one fixed field order, and distance
 * is not part of it.
 */
package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.syralor.network.response.Place;

public class LocationGroupDetail implements Parcelable, Comparable<LocationGroupDetail> {

	/**
	 * Always returns a Place. For null input the Place is left as freshly constructed. For
	 * example, locationId 4711 becomes "4711" and latitude 51.5 becomes "51.5".
	 */
	public static Place toPlace(LocationGroupDetail locationGroupDetail) {
		Place place = new Place();

		if (locationGroupDetail != null) {
			place.setmId(Long.toString(locationGroupDetail.getLocationId()));
			place.setmCountry(locationGroupDetail.getCountry());
			place.setmCity(locationGroupDetail.getCity());
			place.setmName(locationGroupDetail.getName());
			place.setmType(locationGroupDetail.getType());
			place.setmLatitude(Double.toString(locationGroupDetail.getLatitude()));
			place.setmLongitude(Double.toString(locationGroupDetail.getLongitude()));
			place.setAddress(locationGroupDetail.getAddress());
			place.setOpenAtPickup(locationGroupDetail.isOpenAtPickUpTime());
			place.setOpenAtDropOff(locationGroupDetail.isOpenAtDropOffTime());

			// Evaluated on the Place after its fields have been set. It turns the
			// longitude/latitude filter off when the Place reports an airport or a train station,
			// and on for every other place.
			place.setUseLongLatFilter(!(place.isAirport() || place.isTrainStation()));
			
			place.setIataCode(locationGroupDetail.getIata());
		}

		return place;
	}

	public String country;
	public String city;
	public String name;
	public String type;
	public double latitude;
	public double longitude;
	public String iata;
	public String timeZone;
	public long locationId;
	public int depotLocationId;
	public String address;
	public int suppliers;
	public boolean openAtPickUpTime;
	public boolean openAtDropOffTime;

	/**
	 * transient keeps Gson from reading or writing this field, and writeToParcel also leaves it
	 * out, so an instance rebuilt from a Parcel has distance 0.
	 */
	public transient float distance;

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public int getDepotLocationId() {
		return depotLocationId;
	}

	public float getDistance() {
		return distance;
	}

	public String getIata() {
		return iata;
	}

	public double getLatitude() {
		return latitude;
	}

	public long getLocationId() {
		return locationId;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public int getSuppliers() {
		return suppliers;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public String getType() {
		return type;
	}

	public boolean isOpenAtDropOffTime() {
		return openAtDropOffTime;
	}

	public boolean isOpenAtPickUpTime() {
		return openAtPickUpTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDepotLocationId(int depotLocationId) {
		this.depotLocationId = depotLocationId;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setIata(String iata) {
		this.iata = iata;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLocationId(long locationId) {
		this.locationId = locationId;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpenAtDropOffTime(boolean openAtDropOffTime) {
		this.openAtDropOffTime = openAtDropOffTime;
	}

	public void setOpenAtPickUpTime(boolean openAtPickUpTime) {
		this.openAtPickUpTime = openAtPickUpTime;
	}

	public void setSuppliers(int suppliers) {
		this.suppliers = suppliers;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Builds a fresh Gson on each call and renders the whole object as JSON; distance is
		// omitted because it is transient.
		return new Gson().toJson(this);
	}

	@Override
	public int compareTo(LocationGroupDetail another) {
		// Float.compare gives ascending order, so 1.2 sorts before 3.5, and it ranks NaN above
		// every other value. another must not be null, since its field is read directly.
		return Float.compare(this.distance, another.distance);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(country);
		parcel.writeString(city);
		parcel.writeString(name);
		parcel.writeString(type);
		parcel.writeDouble(latitude);
		parcel.writeDouble(longitude);
		parcel.writeString(iata);
		parcel.writeString(timeZone);
		parcel.writeLong(locationId);
		parcel.writeInt(depotLocationId);
		parcel.writeString(address);
		parcel.writeInt(suppliers);
		// Each boolean is written as a single byte, 1 or 0, and the constructor reads any non-zero
		// byte back as true.
		parcel.writeByte((byte) (openAtPickUpTime ? 1 : 0));
		parcel.writeByte((byte) (openAtDropOffTime ? 1 : 0));
	}

	public static final Parcelable.Creator<LocationGroupDetail> CREATOR = new Creator<LocationGroupDetail>() {
		@Override
		public LocationGroupDetail createFromParcel(Parcel parcel) {
			return new LocationGroupDetail(parcel);
		}

		@Override
		public LocationGroupDetail[] newArray(int size) {
			return new LocationGroupDetail[size];
		}
	};

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. distance is not restored and
	 * starts at 0.
	 */
	public LocationGroupDetail(Parcel parcel) {
		country = parcel.readString();
		city = parcel.readString();
		name = parcel.readString();
		type = parcel.readString();
		latitude = parcel.readDouble();
		longitude = parcel.readDouble();
		iata = parcel.readString();
		timeZone = parcel.readString();
		locationId = parcel.readLong();
		depotLocationId = parcel.readInt();
		address = parcel.readString();
		suppliers = parcel.readInt();
		openAtPickUpTime = parcel.readByte() != 0;
		openAtDropOffTime = parcel.readByte() != 0;
	}
}
