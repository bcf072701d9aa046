/*
 * Holds one location from a location-group result, filled through setters or rebuilt from a
 * Parcel, and converts it into a Place through the static toPlace. Parcel writing and reading
 * mirror each other field by field, fourteen values in all, with the two booleans stored as single
 * bytes. distance is transient and left out of the parcel, so it serves only in-memory sorting
 * through compareTo and comes back as 0 after a parcel round trip. toString renders the object as
 * JSON with Gson.
 */
package com.syralor.handset.model.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.syralor.handset.model.response.Place;

public class LocationGroupDetail implements Parcelable, Comparable<LocationGroupDetail>{

    /**
     * A null argument still yields a new, unfilled Place rather than null. Numeric ids and
     * coordinates become strings, so locationId 42 becomes "42" and latitude 51.5 becomes "51.5".
     */
    public static Place toPlace(LocationGroupDetail cachedLocation){
        Place place = new Place();
        if(cachedLocation != null){
            place.setmId(Long.toString(cachedLocation.getLocationId()));
            place.setmCountry(cachedLocation.getCountry());
            place.setmCity(cachedLocation.getCity());
            place.setmName(cachedLocation.getName());
            place.setmType(cachedLocation.getType());
            place.setmLatitude(Double.toString(cachedLocation.getLatitude()));
            place.setmLongitude(Double.toString(cachedLocation.getLongitude()));
            place.setAddress(cachedLocation.getAddress());
            place.setOpenAtPickup(cachedLocation.isOpenAtPickUpTime());
            place.setOpenAtDropOff(cachedLocation.isOpenAtDropOffTime());
            // Evaluated on the Place being built, after its type has been copied. The long/lat
            // filter is enabled only when that Place is neither an airport nor a train station.
            place.setUseLongLatFilter(!(place.isAirport() || place.isTrainStation()));
            place.setIataCode(cachedLocation.getIata());
        }
        return place;
    }
    private String country;
    private String city;
    private String name;
    private String type;
    private double latitude;
    private double longitude;
    private String iata;
    private String timeZone;
    private long locationId;
    private int depotLocationId;
    private String address;
    private int suppliers;
    private boolean openAtPickUpTime;
    private boolean openAtDropOffTime;

    /**
     * Distance used for ordering in compareTo; not serialized.
     */
    private transient float distance;


    /**
     * Private, so a parcel becomes an instance only through CREATOR. Reads must stay in the order
     * writeToParcel writes, and distance keeps its default of 0.
     */
    private LocationGroupDetail(Parcel in) {
        this.country = in.readString();
        this.city = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.iata = in.readString();
        this.timeZone = in.readString();
        this.locationId = in.readLong();
        this.depotLocationId = in.readInt();
        this.address = in.readString();
        this.suppliers = in.readInt();
        // Any non-zero byte counts as true, which matches the 1 or 0 written by writeToParcel.
        this.openAtPickUpTime = in.readByte() != 0;
        this.openAtDropOffTime = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    /**
     * Set by callers before sorting; compareTo reads the field directly.
     */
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
        // A new Gson is built on each call. Gson skips transient fields by default, so distance
        // does not appear in the output.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.country);
        dest.writeString(this.city);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.iata);
        dest.writeString(this.timeZone);
        dest.writeLong(this.locationId);
        dest.writeInt(this.depotLocationId);
        dest.writeString(this.address);
        dest.writeInt(this.suppliers);
        // Each boolean is written as one byte; these two must stay last to match the constructor.
        dest.writeByte(this.openAtPickUpTime ? (byte) 1 : (byte) 0);
        dest.writeByte(this.openAtDropOffTime ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<LocationGroupDetail> CREATOR = new Parcelable.Creator<LocationGroupDetail>() {
        @Override
        public LocationGroupDetail createFromParcel(Parcel source) {
            return new LocationGroupDetail(source);
        }

        @Override
        public LocationGroupDetail[] newArray(int size) {
            return new LocationGroupDetail[size];
        }
    };

    @Override
    public int compareTo(LocationGroupDetail another) {
        // Orders by ascending distance, so the nearest location comes first when sorted.
        // Float.compare places NaN after every other value. Two locations at the same distance
        // compare as 0 whatever their other fields hold.
        return Float.compare(distance, another.distance);
    }
}
