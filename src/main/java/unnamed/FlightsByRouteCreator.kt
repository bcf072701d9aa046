/*
 * Lets the platform rebuild FlightsByRoute values, singly or as arrays, from a Parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class FlightsByRouteCreator : Parcelable.Creator<com.syralor.network.response.FlightsByRoute> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.FlightsByRoute(parcel)
    /**
     * The slots start null, and the platform fills them.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.FlightsByRoute?> = arrayOfNulls(size)
}
