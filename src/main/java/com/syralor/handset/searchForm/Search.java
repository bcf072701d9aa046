/*
 * Holds the inputs of one search (round-trip flag, search type, pickup and dropoff places and
 * dates, suppliers, a label and a timestamp) and carries them across an Android Parcel. Each date
 * is kept twice: as a transient Clock and as a long millis value, where 0 means no date. The
 * setters keep both forms in step, and the getters rebuild a missing Clock from millis in UTC.
 * writeToParcel fills in millis from the Clock before writing, so only millis crosses the Parcel.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.syralor.handset.searchForm;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.network.response.Place;
import com.syralor.network.response.Supplier;

import java.util.Comparator;
import java.util.List;

import unnamed.Clock;
import unnamed.DateTimeZone;
import unnamed.SearchCreator;

public class Search implements Parcelable {

    public boolean roundTrip;
    public int searchType;
    public Place pickupPlace;
    public Place dropoffPlace;
    public List<Supplier> suppliers;
    public String label;
    public long timestamp;
    /**
     * Marked transient; pickupMillis is the form written to a Parcel, and 0 there means no pickup
     * date.
     */
    public transient Clock pickupDate;
    public long pickupMillis = 0;
    public transient Clock dropoffDate;
    public long dropoffMillis = 0;

    /**
     * Stores the Clocks without touching pickupMillis or dropoffMillis, which stay 0 until a
     * setter or writeToParcel copies the millis in.
     */
    public Search(boolean roundTrip, int searchType, Clock pickupDate, Clock dropoffDate, Place pickupPlace, Place dropoffPlace) {
        this.roundTrip = roundTrip;
        this.searchType = searchType;
        this.pickupDate = pickupDate;
        this.dropoffDate = dropoffDate;
        this.pickupPlace = pickupPlace;
        this.dropoffPlace = dropoffPlace;
    }

    public static long timestampOf(Search search) {
        return search.timestamp;
    }

    public int getSearchType() {
        return searchType;
    }

    public Clock getDropoffDate() {
        // The Clock is rebuilt only when it is missing; a millis of 0 counts as no date, so the
        // getter then returns null.
        if (dropoffDate == null && dropoffMillis != 0) {
            dropoffDate = new Clock(dropoffMillis, DateTimeZone.UTC);
        }
        return dropoffDate;
    }

    public Place getDropoffPlace() {
        return dropoffPlace;
    }

    public int describeContents() {
        return 0;
    }

    public Clock getPickupDate() {
        if (pickupDate == null && pickupMillis != 0) {
            pickupDate = new Clock(pickupMillis, DateTimeZone.UTC);
        }
        return pickupDate;
    }

    public Place getPickupPlace() {
        return pickupPlace;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public List<Supplier> getSuppliers() {
        return this.suppliers;
    }

    public boolean isRoundTrip() {
        return roundTrip;
    }

    /**
     * This reads the dates through the getters, so a Search whose dates exist only as millis
     * still reports complete.
     */
    public boolean isComplete() {
        return pickupPlace != null && dropoffPlace != null && getPickupDate() != null && getDropoffDate() != null;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeByte((byte) (roundTrip ? 1 : 0));
        dest.writeInt(searchType);
        // A nonzero millis is kept as is and takes precedence over the Clock; this copy changes
        // the object itself as a side effect of writing it.
        if(pickupMillis == 0 && pickupDate != null) {
            pickupMillis = pickupDate.millis;
        }
        if(dropoffMillis == 0 && dropoffDate != null) {
            dropoffMillis = dropoffDate.millis;
        }

        // The write order must match the reads in Search(Parcel): timestamp, flag, type, pickup
        // millis, dropoff millis, both places, then suppliers.
        dest.writeLong(pickupMillis);
        dest.writeLong(dropoffMillis);
        dest.writeParcelable(pickupPlace, flags);
        dest.writeParcelable(dropoffPlace, flags);
        dest.writeTypedList(suppliers);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPickupDate(Clock pickupDate) {
        this.pickupDate = pickupDate;
        // Clearing the date also zeroes the millis, so a later getPickupDate call cannot rebuild
        // the old value from stale millis.
        if (pickupDate != null) {
            pickupMillis = pickupDate.millis;
        } else {
            pickupMillis = 0;
        }
    }

    public void setDropoffDate(Clock dropoffDate) {
        this.dropoffDate = dropoffDate;
        if (dropoffDate != null) {
            dropoffMillis = dropoffDate.millis;
        } else {
            dropoffMillis = 0;
        }
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setPickupPlace(Place pickupPlace) {
        this.pickupPlace = pickupPlace;
    }

    public void setDropoffPlace(Place dropoffPlace) {
        this.dropoffPlace = dropoffPlace;
    }

    public void setSuppliers(List<Supplier> suppliers) {
        this.suppliers = suppliers;
    }

    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }

    public Search(Parcel in) {
        this.timestamp = in.readLong();
        // Mirrors the 1 or 0 byte that writeToParcel writes for roundTrip.
        this.roundTrip = in.readByte() != 0;
        this.searchType = in.readInt();
        pickupMillis = in.readLong();
        // The pickup Clock is rebuilt eagerly here, in the UTC zone used by getPickupDate,
        // while the dropoff Clock is left to be rebuilt lazily by its getter.
        pickupDate = pickupMillis != 0 ? new Clock(pickupMillis, DateTimeZone.UTC) : null;
        dropoffMillis = in.readLong();
        this.pickupPlace = in.readParcelable(Place.class.getClassLoader());
        this.dropoffPlace = in.readParcelable(Place.class.getClassLoader());
        // A null list written by writeTypedList reads back as null, not as an empty list.
        this.suppliers = in.createTypedArrayList(Supplier.CREATOR);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public static final Creator<Search> CREATOR = new SearchCreator();

    /**
     * This is a raw Comparator, so each argument is cast to Search and any other type throws
     * ClassCastException. Timestamps are wrapped in Clock and compared with Clock.compareTo,
     * giving ascending timestamp order.
     */
    public static class SearchTimeComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return new Clock(timestampOf((Search) o1)).compareTo(new Clock(timestampOf((Search) o2)));
        }
    }
}
