/*
 * Lets the platform rebuild FriendInfo values, singly or as arrays, from a Parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class FriendInfoCreator : Parcelable.Creator<com.syralor.network.response.FriendInfo> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.FriendInfo(parcel)
    /**
     * The slots start null, and the platform fills them.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.FriendInfo?> = arrayOfNulls(size)
}
