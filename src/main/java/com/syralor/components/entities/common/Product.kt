/*
 * A parcelable vehicle selection with its accepted price and search key, where extras and
 * insurance default to empty lists.
 */
package com.syralor.components.entities.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Product(
    val acceptedPrice: AcceptedPrice,
    val extras: List<Extra> = emptyList(),
    val insurance: List<Insurance> = emptyList(),
    val searchKey: String,
    val vehicleId: String,
) : Parcelable
