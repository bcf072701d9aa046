/*
 * Parcelable creator for LocationCluster: createFromParcel passes the parcel to the model's
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class LocationClusterCreator : Parcelable.Creator<com.syralor.network.response.LocationCluster> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.LocationCluster(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.LocationCluster?> = arrayOfNulls(size)
}
