/*
 * Android's Parcelable.Creator for ApiFeesTC: createFromParcel rebuilds one instance from a
 * parcel, and newArray returns a null-filled array of the requested size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class ApiFeesTCCreator : Parcelable.Creator<com.syralor.network.response.gson.ApiFeesTC> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.gson.ApiFeesTC(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.ApiFeesTC?> = arrayOfNulls(size)
}
