/*
 * Android's Parcelable.Creator for ApiCmaNonCompliantReason: createFromParcel rebuilds one
 * instance from the parcel, and newArray allocates an array of nulls for the system to fill.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class ApiCmaNonCompliantReasonCreator : Parcelable.Creator<com.syralor.network.response.gson.ApiCmaNonCompliantReason> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.gson.ApiCmaNonCompliantReason(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.ApiCmaNonCompliantReason?> = arrayOfNulls(size)
}
