/*
 * Carries one rental search: pick-up and drop-off places and times, driver age, pay-local choice,
 * booking reason, suppliers and when the search was made, and passes it through an Android Parcel.
 * Each time is held twice, as a transient DateTime and as epoch millis, where 0 means no time. The
 * setters keep both forms in step, the getters rebuild a missing DateTime from the millis in UTC,
 * and writeToParcel first fills any millis left at 0 from a DateTime set through the full
 * constructor. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.syralor.handset.model.other;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Supplier;

import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Search implements Parcelable {

    /////// Sorting Classes ///////
    public static class SortByTimeAscending implements Comparator<Search> {

        /**
         * Orders searches oldest first by searchedAt: 1000 against 2000 gives a negative result.
         * Both values become DateTimes in the default zone, but compareTo compares instants, so
         * the zone does not change the order.
         */
        @Override
        public int compare(Search o1, Search o2) {

            DateTime o1Time = new DateTime(o1.searchedAt);
            DateTime o2Time = new DateTime(o2.searchedAt);
            return o1Time.compareTo(o2Time);
        }
    }


    /////// Data ///////
    private Place pickUpPlace;
    private Place dropOffPlace;
    private List<Supplier> suppliers;

    private boolean payLocal;
    private int driverAge;
    private String bookingReason;

    private long searchedAt;
    // transient, so only the millis copies below are kept by serialization that honours the
    // modifier.
    private transient DateTime pickUpAt;
    private transient DateTime dropOffAt;
    // 0L stands for no pick-up time; the getter, setter, init methods and Parcel constructor all
    // test against it.
    private long pickUpAtPersist = 0L;
    private long dropOffAtPersist = 0L;


    /////// Constructors ///////
    public Search(Place pPlace, Place dPlace) {
        // Leaves both times unset, driverAge at 0 and payLocal false, so isValid is false until
        // times are set.
        pickUpPlace = pPlace;
        dropOffPlace = dPlace;
    }

    /// Full variable constructor
    public Search(boolean payLocal, int driverAge, DateTime pickupAt, DateTime dropoffAt, Place pickupPlace, Place dropOffPlace) {
        this.payLocal = payLocal;
        this.driverAge = driverAge;
        // Assigned directly rather than through the setters, so the millis copies stay 0 until
        // writeToParcel calls initDatePersistMillis.
        this.pickUpAt = pickupAt;
        this.dropOffAt = dropoffAt;
        this.pickUpPlace = pickupPlace;
        this.dropOffPlace = dropOffPlace;
    }

    /////// Getter/Setter ///////
    public int getDriverAge() {
        return driverAge;
    }

    public void setDriverAge(int driverAge) {
        this.driverAge = driverAge;
    }

    public String getBookingReason() {
        return bookingReason;
    }

    public void setBookingReason(String bookingReason) {
        this.bookingReason = bookingReason;
    }

    public boolean isPayLocal() {
        return payLocal;
    }

    public void setPayLocal(boolean payLocal) {
        this.payLocal = payLocal;
    }

    public Place getPickUpPlace() {
        return pickUpPlace;
    }

    public void setPickUpPlace(Place pickUpPlace) {
        this.pickUpPlace = pickUpPlace;
    }

    public Place getDropOffPlace() {
        return dropOffPlace;
    }

    public void setDropOffPlace(Place dropOffPlace) {
        this.dropOffPlace = dropOffPlace;
    }

    public DateTime getPickUpAt() {
        // Returns null when both forms are unset; a rebuilt value is cached in pickUpAt, and it
        // keeps the same instant but may be in a different zone from the one first set.
        if( pickUpAt == null) {
            if( pickUpAtPersist != 0L) {
                // Rebuilt lazily from the persisted millis, in the zone DateTimeZone.UTC.
                pickUpAt = new DateTime(pickUpAtPersist, DateTimeZone.UTC);
            }
        }
        return pickUpAt;
    }

    public void setPickUpAt(DateTime pickUpAt) {
        this.pickUpAt = pickUpAt;
        // Passing null clears the stored millis as well.
        if( null != pickUpAt) {
            pickUpAtPersist = pickUpAt.getMillis();
        } else {
            pickUpAtPersist = 0L;
        }
    }

    public DateTime getDropOffAt() {
        // Same rules as getPickUpAt: null when both forms are unset, otherwise rebuilt once in UTC
        // and cached.
        if( dropOffAt == null) {
            if( dropOffAtPersist != 0L) {
                dropOffAt = new DateTime(dropOffAtPersist, DateTimeZone.UTC);
            }
        }
        return dropOffAt;
    }

    public void setDropOffAt(DateTime dropOffAt) {
        this.dropOffAt = dropOffAt;
        // As with setPickUpAt, null resets the millis to 0 so a later getter returns null.
        if( null != dropOffAt) {
            dropOffAtPersist = dropOffAt.getMillis();
        } else {
            dropOffAtPersist = 0L;
        }
    }

    public List<Supplier> getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(List<Supplier> suppliers) {
        this.suppliers = suppliers;
    }

    public long getSearchedAt() {
        return searchedAt;
    }

    public void setSearchedAt(long searchedAt) {
        this.searchedAt = searchedAt;
    }

    /////// Inits ///////
    private void initDatePersistMillis() {

        initPickUpAtPersistMillis();
        initDropOffAtPersistMillis();
    }

    private void initPickUpAtPersistMillis() {

        // Fills the millis only while they are still 0, so a value stored by a setter or read from
        // a Parcel is never replaced.
        if( 0L == pickUpAtPersist) {
            if( null != pickUpAt ) {

                pickUpAtPersist = pickUpAt.getMillis();
            }
        }
    }

    private void initDropOffAtPersistMillis() {

        if( 0L == dropOffAtPersist) {
            if( null != dropOffAt ) {

                dropOffAtPersist = dropOffAt.getMillis();
            }
        }
    }

    /////// Other ///////

    public boolean isValid() {

        // Uses the getters, so a time held only in the persisted millis is rebuilt before the
        // check.
        return pickUpPlace != null
                && dropOffPlace != null
                && getPickUpAt() != null
                && getDropOffAt() != null;
    }

    /////// Parcelable ///////

    public static final Creator<Search> CREATOR = new Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel in) {
            return new Search(in);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Search(Parcel in) {

        searchedAt = in.readLong();

        // Reads back the single byte writeToParcel writes, 1 for true and 0 for false.
        payLocal = in.readByte() != 0;
        driverAge = in.readInt();
        bookingReason = in.readString();

        pickUpAtPersist = in.readLong();
        // pickUpAt is rebuilt in UTC, or left null if 0 was written. dropOffAt stays null until
        // getDropOffAt is called.
        pickUpAt = pickUpAtPersist != 0L ? new DateTime(pickUpAtPersist, DateTimeZone.UTC) : null;

        // Only the millis are read here; the drop-off DateTime is rebuilt later by getDropOffAt.
        dropOffAtPersist = in.readLong();

        pickUpPlace = in.readParcelable(Place.class.getClassLoader());
        dropOffPlace = in.readParcelable(Place.class.getClassLoader());
        // Pairs with writeTypedList, rebuilding each Supplier through its CREATOR.
        suppliers = in.createTypedArrayList(Supplier.CREATOR);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(searchedAt);
        dest.writeByte((byte) (payLocal ? 1 : 0));
        dest.writeInt(driverAge);
        dest.writeString(bookingReason);
        // Must run before the two millis are written, or times given only through the full
        // constructor would be written as 0 and lost on the other side.
        initDatePersistMillis();
        dest.writeLong(pickUpAtPersist);
        dest.writeLong(dropOffAtPersist);
        dest.writeParcelable(pickUpPlace, flags);
        dest.writeParcelable(dropOffPlace, flags);
        dest.writeTypedList(suppliers);

    }

}
