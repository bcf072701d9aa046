package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class BookingCreator : Parcelable.Creator<com.syralor.network.response.Booking> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Booking(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Booking?> = arrayOfNulls(size)
}
