/*
 * Holds a location search's pick-up and drop-off places, times and driver age, and carries them
 * between screens as a Parcelable. Times are stored as epoch milliseconds, with 0 meaning unset,
 * and the DateTime values are rebuilt from them on first read. writeToParcel and the Parcel
 * constructor must read and write the fields in the same order.
 */
package com.syralor.handset.model.locationsuggestions

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class LocationSuggestions() : Parcelable {

    // Null until the form's picker fills them; the form checks for null before it searches.
    var pickUpPlace: Places? = null
    var dropOffPlace: Places? = null
    /**
     * Epoch milliseconds; 0 is treated as no time set.
     */
    private var pickUpAtPersist: Long = 0
    private var dropOffAtPersist: Long = 0
    var driverAge: Int = 0

    /**
     * Kept out of serialization that skips transient fields; the getter rebuilds it from the
     * stored milliseconds.
     */
    @Transient
    private var pickUpAtField: DateTime? = null

    @Transient
    private var dropOffAtField: DateTime? = null

    var pickUpAt: DateTime?
        get() {
            // For example, a stored 86400000 gives a DateTime for one day after the epoch in UTC,
            // so any other zone set earlier does not survive a parcel round trip.
            if (pickUpAtField == null && pickUpAtPersist != 0L) {
                pickUpAtField = DateTime(pickUpAtPersist, DateTimeZone.UTC)
            }
            return pickUpAtField
        }
        set(pickUpAt) {
            pickUpAtField = pickUpAt
            // A null argument throws NullPointerException here, so callers must pass a time.
            pickUpAtPersist = pickUpAt!!.millis
        }

    var dropOffAt: DateTime?
        get() {
            if (dropOffAtField == null && dropOffAtPersist != 0L) {
                dropOffAtField = DateTime(dropOffAtPersist, DateTimeZone.UTC)
            }
            return dropOffAtField
        }
        set(dropOffAt) {
            dropOffAtField = dropOffAt
            // Passing null stores 0, so the getter then returns null.
            dropOffAtPersist = dropOffAt?.millis ?: 0L
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(pickUpPlace, flags)
        parcel.writeParcelable(dropOffPlace, flags)
        parcel.writeLong(pickUpAtPersist)
        parcel.writeLong(dropOffAtPersist)
        parcel.writeInt(driverAge)
    }

    /**
     * Reads in the exact order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this() {
        pickUpPlace = parcel.readParcelable(Places::class.java.classLoader)
        dropOffPlace = parcel.readParcelable(Places::class.java.classLoader)
        pickUpAtPersist = parcel.readLong()
        dropOffAtPersist = parcel.readLong()
        driverAge = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<LocationSuggestions> {
        override fun createFromParcel(parcel: Parcel): LocationSuggestions {
            return LocationSuggestions(parcel)
        }

        override fun newArray(size: Int): Array<LocationSuggestions?> {
            return arrayOfNulls(size)
        }
    }
}
