/*
 * Android's Parcelable.Creator for AndroidPayData: createFromParcel rebuilds one instance from a
 * parcel, and newArray returns a null-filled array of the requested size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class AndroidPayDataCreator : Parcelable.Creator<com.syralor.network.response.AndroidPayData> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AndroidPayData(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AndroidPayData?> = arrayOfNulls(size)
}
