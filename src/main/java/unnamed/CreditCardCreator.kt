/*
 * Implements Parcelable.Creator for the network CreditCard by calling its Parcel constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class CreditCardCreator : Parcelable.Creator<com.syralor.network.response.CreditCard> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.CreditCard(parcel)
    /**
     * Returns an array of the requested size holding only nulls.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.CreditCard?> = arrayOfNulls(size)
}
