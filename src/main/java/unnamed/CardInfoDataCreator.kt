/*
 * A Parcelable creator that rebuilds CardInfoData objects through the model's own parcel
 * constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class CardInfoDataCreator : Parcelable.Creator<com.syralor.network.response.CardInfoData> {
    /**
     * The parcel constructor must read the fields in the same order they were written.
     */
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.CardInfoData(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.CardInfoData?> = arrayOfNulls(size)
}
