/*
 * Rebuilds AutoValue_AppAddCoverPolicyRS from a parcel, reading its five fields in the order they
 * were written.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class AutoValueAppAddCoverPolicyRSCreator : Parcelable.Creator<com.syralor.network.response.gson.AutoValue_AppAddCoverPolicyRS> {
    /**
     * Arguments are read left to right. The int before the fourth field is a null flag: 1 means
     * that field is null and no string is read for it.
     */
    override fun createFromParcel(parcel: Parcel): com.syralor.network.response.gson.AutoValue_AppAddCoverPolicyRS = com.syralor.network.response.gson.AutoValue_AppAddCoverPolicyRS(
        parcel.readDouble(), parcel.readString(), parcel.readString(),
        if (parcel.readInt() == 1) null else parcel.readString(), parcel.readString())
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.AutoValue_AppAddCoverPolicyRS?> = arrayOfNulls(size)
}
