/*
 * Parcelable creator for the network PriceBreakDown. A parcel is read back through the model's own
 * Parcel constructor, and newArray returns arrays of nulls.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class PriceBreakDownParcelCreator : Parcelable.Creator<com.syralor.network.response.PriceBreakDown> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.PriceBreakDown(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.PriceBreakDown?> = arrayOfNulls(size)
}
