package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class AppLoyaltyPossiblePointsRSCreator : Parcelable.Creator<com.syralor.network.response.AppLoyaltyPossiblePointsRS> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppLoyaltyPossiblePointsRS(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AppLoyaltyPossiblePointsRS?> = arrayOfNulls(size)
}
