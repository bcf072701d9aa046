/*
 * Rebuilds a network Extra from a parcel through its Parcel constructor; newArray returns a
 * null-filled array of the requested size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class ExtraCreator : Parcelable.Creator<com.syralor.network.response.Extra> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Extra(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Extra?> = arrayOfNulls(size)
}
