package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class DriverCreator : Parcelable.Creator<com.syralor.network.response.Driver> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Driver(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Driver?> = arrayOfNulls(size)
}
