/*
 * Lets the Android parcel machinery rebuild network Promotion objects from a Parcel and allocate
 * typed arrays of them.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class PromotionParcelCreator : Parcelable.Creator<com.syralor.network.response.Promotion> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Promotion(parcel)
    /**
     * Every slot starts null for the framework to fill.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.Promotion?> = arrayOfNulls(size)
}
