/*
 * Parcelable creator for DayOpenCloseTimes. createFromParcel passes the parcel to the class's
 * parcel constructor, and newArray returns a null-filled array of the requested size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class DayOpenCloseTimesCreator : Parcelable.Creator<com.syralor.network.response.gson.DayOpenCloseTimes> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.gson.DayOpenCloseTimes(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.DayOpenCloseTimes?> = arrayOfNulls(size)
}
