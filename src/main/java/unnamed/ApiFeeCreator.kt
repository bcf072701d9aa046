/*
 * Android's Parcelable.Creator for ApiFee: createFromParcel rebuilds one instance from a parcel,
 * and newArray returns a null-filled array of the requested size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class ApiFeeCreator : Parcelable.Creator<com.syralor.network.response.gson.ApiFee> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.gson.ApiFee(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.ApiFee?> = arrayOfNulls(size)
}
