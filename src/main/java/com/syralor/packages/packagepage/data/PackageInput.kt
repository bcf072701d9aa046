/*
 * Carries one package URL as a Parcelable value.
 */
package com.syralor.packages.packagepage.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PackageInput(
    val packageUrl: String
): Parcelable
