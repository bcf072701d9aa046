/*
 * Creator for the network CodeShare model: each parcel goes to CodeShare's parcel constructor, and
 * newArray returns an array of nulls.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class CodeShareCreator : Parcelable.Creator<com.syralor.network.response.CodeShare> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.CodeShare(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.CodeShare?> = arrayOfNulls(size)
}
