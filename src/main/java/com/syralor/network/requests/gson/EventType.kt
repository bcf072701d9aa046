/*
 * Lists the trackable event kinds and lets each pass through an Android Parcel by writing its
 * constant name as a string.
 */
package com.syralor.network.requests.gson

import android.os.Parcel
import android.os.Parcelable

/**
 * Enum class representing the type of events that we can track.
 */
enum class EventType : Parcelable {
    BASE_EVENT,
    VISIT_EVENT,
    CALL_EVENT,
    CONVERSION_EVENT,
    MICRO_CONVERSION_EVENT;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    open class EventTypeCreator : Parcelable.Creator<EventType> {
        override fun createFromParcel(parcel: Parcel): EventType {
            // valueOf maps the name back, so a null string or an unknown name throws, and a
            // renamed constant cannot read older parcels.
            return EventType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EventType?> {
            return arrayOfNulls(size)
        }
    }

    companion object CREATOR : EventTypeCreator()

}
