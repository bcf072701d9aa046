/*
 * Lets the Android parcel machinery rebuild network Question objects from a Parcel and allocate
 * typed arrays of them.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds the model from its parcel. */
class QuestionParcelCreator : Parcelable.Creator<com.syralor.network.response.Question> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Question(parcel)
    /**
     * Slots start null for the framework to fill.
     */
    override fun newArray(size: Int): Array<com.syralor.network.response.Question?> = arrayOfNulls(size)
}
