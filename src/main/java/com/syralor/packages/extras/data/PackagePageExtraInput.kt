/*
 * Bundles an extras detail with its search key, vehicle id and insurance list, so they can be
 * passed together as one Parcelable value.
 */
package com.syralor.packages.extras.data

import android.os.Parcelable
import com.syralor.components.entities.extras.ExtrasDetail
import com.syralor.components.entities.packagepage.ItemMetadataProductInsurance
import kotlinx.parcelize.Parcelize

@Parcelize
data class PackagePageExtraInput(
    val extras: ExtrasDetail,
    val searchKey: String,
    val vehicleId: String,
    val insurance: List<ItemMetadataProductInsurance>
) : Parcelable
