/*
 * Creator for the network City model: each parcel goes to City's parcel constructor, and newArray
 * returns an array of nulls.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class CityCreator : Parcelable.Creator<com.syralor.network.response.City> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.City(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.City?> = arrayOfNulls(size)
}
