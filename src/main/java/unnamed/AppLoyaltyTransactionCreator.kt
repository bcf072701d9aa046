/*
 * Lets Android's parcel machinery recreate AppLoyaltyTransaction by passing the whole parcel to
 * the model's Parcel constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class AppLoyaltyTransactionCreator : Parcelable.Creator<com.syralor.network.response.gson.AppLoyaltyTransaction> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.gson.AppLoyaltyTransaction(parcel)
    /**
     * Slots start as null until the framework fills them.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.AppLoyaltyTransaction?> = arrayOfNulls(size)
}
