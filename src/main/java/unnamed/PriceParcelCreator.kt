/*
 * Parcelable creator for the network Price. createFromParcel hands the parcel to the model's
 * Parcel constructor, and newArray returns all nulls.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class PriceParcelCreator : Parcelable.Creator<com.syralor.network.response.Price> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Price(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Price?> = arrayOfNulls(size)
}
