/*
 * Rebuilds a Contract through its Parcel constructor; newArray hands back an array of the
 * requested size filled with nulls.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class ContractCreator : Parcelable.Creator<com.syralor.network.response.Contract> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Contract(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Contract?> = arrayOfNulls(size)
}
