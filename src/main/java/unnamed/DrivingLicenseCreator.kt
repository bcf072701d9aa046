/*
 * Parcel creator for DrivingLicense: the model's parcel constructor reads each one, and newArray
 * returns a null-filled array of the given size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class DrivingLicenseCreator : Parcelable.Creator<com.syralor.network.response.DrivingLicense> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.DrivingLicense(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.DrivingLicense?> = arrayOfNulls(size)
}
