/*
 * Holds one cancellation choice, with its text, comment-box flags and an optional nested list of
 * further choices, and moves it through an Android Parcel. writeToParcel and
 * Creator.createFromParcel must handle fields in the same order: id, message, the two booleans as
 * ints, then the sub-option block. Nested options are written inline and read back recursively, so
 * a tree of any depth round-trips in one pass.
 */
package com.syralor.handset.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CancelOption(

    var id: String,

    var message: String,

    var displayCommentBox: Boolean,

    var commentBoxRequired: Boolean,

    var subOptions: ArrayList<CancelOption>?

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(message)
        parcel.writeInt(if (displayCommentBox) 1 else 0)
        parcel.writeInt(if (commentBoxRequired) 1 else 0)

        // Presence flag, then the count followed by each sub-option written inline
        val subOptions = this.subOptions
        // A leading 0 tells the reader there is no list, so null comes back as null rather than as
        // an empty list.
        if (subOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The reader uses the count to know how many inline records to take; two children give
            // 1, 2, then each child's fields.
            parcel.writeInt(subOptions.size)
            for (option in subOptions) {
                option.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CancelOption> {
        override fun createFromParcel(parcel: Parcel): CancelOption {
            // The non-null assertions match the non-nullable id and message that writeToParcel
            // always writes.
            val id = parcel.readString()!!
            val message = parcel.readString()!!
            val displayCommentBox = parcel.readInt() != 0
            val commentBoxRequired = parcel.readInt() != 0
            val subOptions: ArrayList<CancelOption>?
            if (parcel.readInt() == 0) {
                subOptions = null
            } else {
                val size = parcel.readInt()
                subOptions = ArrayList(size)
                for (i in 0 until size) {
                    // Each recursive call takes one child's whole block, including its own
                    // sub-options, before the next child is read.
                    subOptions.add(CREATOR.createFromParcel(parcel))
                }
            }
            return CancelOption(id, message, displayCommentBox, commentBoxRequired, subOptions)
        }

        override fun newArray(size: Int): Array<CancelOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelOption> = Creator()
    }
}
