/*
 * Parcelable creator for the network response Vehicle: each parcel goes to Vehicle's Parcel
 * constructor, and newArray returns size nulls.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class VehicleCreator : Parcelable.Creator<com.syralor.network.response.Vehicle> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Vehicle(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Vehicle?> = arrayOfNulls(size)
}
