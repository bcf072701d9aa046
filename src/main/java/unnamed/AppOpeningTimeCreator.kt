/*
 * Lets Android's parcel machinery recreate AppOpeningTime by passing the parcel to the model's
 * Parcel constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class AppOpeningTimeCreator : Parcelable.Creator<com.syralor.network.response.AppOpeningTime> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppOpeningTime(parcel)
    /**
     * Slots start as null until the framework fills them.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.AppOpeningTime?> = arrayOfNulls(size)
}
