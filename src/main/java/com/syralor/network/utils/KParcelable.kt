/*
 * Re-declares Parcelable's two abstract members without adding behaviour.
 */
package com.syralor.network.utils

import android.os.Parcel
import android.os.Parcelable

interface KParcelable : Parcelable {
    override fun describeContents(): Int
    override fun writeToParcel(dest: Parcel, flags: Int)
}
