/*
 * Rebuilds a CoverPolicy from a parcel through its Parcel constructor; newArray returns a
 * null-filled array of the requested size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class CoverPolicyCreator : Parcelable.Creator<com.syralor.network.response.gson.CoverPolicy> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.gson.CoverPolicy(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.CoverPolicy?> = arrayOfNulls(size)
}
