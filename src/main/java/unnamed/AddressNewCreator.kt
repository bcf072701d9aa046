/*
 * Parcelable.Creator for the network AddressNew. createFromParcel calls its Parcel constructor,
 * and newArray returns an all-null array of the given size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class AddressNewCreator : Parcelable.Creator<com.syralor.network.response.AddressNew> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AddressNew(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AddressNew?> = arrayOfNulls(size)
}
