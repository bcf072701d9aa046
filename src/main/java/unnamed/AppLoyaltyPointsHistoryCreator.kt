/*
 * Lets Android's parcel machinery recreate AppLoyaltyPointsHistory by passing the whole parcel to
 * the model's Parcel constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class AppLoyaltyPointsHistoryCreator : Parcelable.Creator<com.syralor.network.response.AppLoyaltyPointsHistory> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppLoyaltyPointsHistory(parcel)
    /**
     * Slots start as null until the framework fills them.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.AppLoyaltyPointsHistory?> = arrayOfNulls(size)
}
