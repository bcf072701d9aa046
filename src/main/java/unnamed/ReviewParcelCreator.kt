/*
 * Parcelable creator for Review: reading calls Review's Parcel constructor, and newArray returns
 * an array whose slots are all null.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class ReviewParcelCreator : Parcelable.Creator<com.syralor.network.response.Review> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Review(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Review?> = arrayOfNulls(size)
}
