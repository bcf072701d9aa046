/*
 * Rebuilds a network Country through its Parcel constructor; newArray gives a null-filled array of
 * the requested size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class CountryCreator : Parcelable.Creator<com.syralor.network.response.Country> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Country(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Country?> = arrayOfNulls(size)
}
