/*
 * Lets Android's parcel machinery recreate AppOpeningTimesRS by passing the whole parcel to the
 * model's Parcel constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class AppOpeningTimesRSCreator : Parcelable.Creator<com.syralor.network.response.AppOpeningTimesRS> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppOpeningTimesRS(parcel)
    /**
     * Slots start as null until the framework fills them.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.AppOpeningTimesRS?> = arrayOfNulls(size)
}
