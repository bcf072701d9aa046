/*
 * Implements Parcelable.Creator for the network Currency by building each one with its Parcel
 * constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class CurrencyCreator : Parcelable.Creator<com.syralor.network.response.Currency> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Currency(parcel)
    /**
     * Returns an array of the requested size holding only nulls.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.Currency?> = arrayOfNulls(size)
}
