package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class DriverNewCreator : Parcelable.Creator<com.syralor.network.response.DriverNew> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.DriverNew(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.DriverNew?> = arrayOfNulls(size)
}
