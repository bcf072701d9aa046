/*
 * Parcelable creator for the network Place: it reads each place through its Parcel constructor,
 * and newArray gives a null-filled array.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class PlaceCreator : Parcelable.Creator<com.syralor.network.response.Place> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Place(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Place?> = arrayOfNulls(size)
}
