/*
 * Lets an event holding a session UUID and an optional Calendar time travel through an Android
 * Parcel. writeToParcel and BaseEventCreator must use the same field order, and the framework
 * finds the creator through the companion CREATOR.
 */
package com.syralor.network.requests.gson

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.UUID

open class BaseEvent(val sessionId: UUID, val eventTime: Calendar?) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(sessionId)
        out.writeSerializable(eventTime)
    }

    override fun describeContents(): Int {
        return 0
    }


    class BaseEventCreator : Parcelable.Creator<BaseEvent> {
        override fun createFromParcel(parcel: Parcel): BaseEvent {
            // Reads back in write order: session id first, then the time, which may come back
            // null.
            val uuid = parcel.readSerializable()
            val calendar = parcel.readSerializable()
            return BaseEvent(
                sessionId = uuid as UUID, eventTime = calendar as Calendar?)
        }

        override fun newArray(size: Int): Array<out BaseEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseEvent> = BaseEventCreator()

    }
}
