/*
 * Android's Parcelable.Creator for AppAdditionalFeeRS: createFromParcel rebuilds one instance from
 * a parcel, and newArray returns a null-filled array of the requested size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class AppAdditionalFeeRSCreator : Parcelable.Creator<com.syralor.network.response.AppAdditionalFeeRS> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppAdditionalFeeRS(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AppAdditionalFeeRS?> = arrayOfNulls(size)
}
