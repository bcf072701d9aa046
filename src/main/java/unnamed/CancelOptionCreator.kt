/*
 * A Parcelable creator that rebuilds CancelOption objects through the model's own parcel
 * constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class CancelOptionCreator : Parcelable.Creator<com.syralor.network.response.CancelOption> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.CancelOption(parcel)
    /**
     * Every slot of the new array starts as null, to be filled by the caller.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.CancelOption?> = arrayOfNulls(size)
}
