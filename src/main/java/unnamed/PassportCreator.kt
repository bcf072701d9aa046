/*
 * Parcelable.Creator for the network Passport: reading goes through its Parcel constructor, and
 * newArray gives an all-null array of the asked size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class PassportCreator : Parcelable.Creator<com.syralor.network.response.Passport> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Passport(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Passport?> = arrayOfNulls(size)
}
