/*
 * Lets Android's parcel machinery recreate AppLoyaltyPointsAndDiscountsRS by passing the whole
 * parcel to the model's Parcel constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class AppLoyaltyPointsAndDiscountsRSCreator : Parcelable.Creator<com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS(parcel)
    /**
     * Slots start as null until the framework fills them.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS?> = arrayOfNulls(size)
}
