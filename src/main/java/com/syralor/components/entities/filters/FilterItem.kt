/*
 * Parcelable and Serializable filter option holding an id, a display value and a ViewState. The
 * state is stored by its enum name and restored with valueOf, so reading needs a constant with the
 * same name.
 */
package com.syralor.components.entities.filters

import android.os.Parcel
import android.os.Parcelable
import com.syralor.components.entities.common.ViewState
import java.io.Serializable

data class FilterItem(
    val id: String,
    val displayValue: String,
    val state: ViewState
) : Parcelable, Serializable {
    /**
     * Each !! throws on a null string, and valueOf throws if the stored state name no longer
     * exists in ViewState.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        displayValue = parcel.readString()!!,
        state = ViewState.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(displayValue)
        // Storing the name instead of the ordinal keeps the data valid if constants are reordered,
        // but not if they are renamed.
        dest.writeString(state.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<FilterItem> = object : Parcelable.Creator<FilterItem> {
            override fun createFromParcel(parcel: Parcel) = FilterItem(parcel)
            override fun newArray(size: Int): Array<FilterItem?> = arrayOfNulls(size)
        }
    }
}
