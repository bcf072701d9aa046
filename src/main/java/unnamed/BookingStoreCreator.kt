/*
 * Parcelable creator for the network BookingStore. createFromParcel delegates to its Parcel
 * constructor, and newArray returns a null-filled array of the given size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class BookingStoreCreator : Parcelable.Creator<com.syralor.network.response.BookingStore> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.BookingStore(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.BookingStore?> = arrayOfNulls(size)
}
