/*
 * Parcel creator for HubDiscount: createFromParcel passes the parcel to the model's Parcel
 * constructor, and newArray returns an all-null array of the size asked for.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class HubDiscountCreator : Parcelable.Creator<com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS.HubDiscount> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS.HubDiscount(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS.HubDiscount?> = arrayOfNulls(size)
}
