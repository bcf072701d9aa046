/*
 * Groups a search key, vehicle id, insurance and extras lists, and an accepted price into one
 * value; unlike the input classes, it is not Parcelable.
 */
package com.syralor.packages.packagepage.data

import com.syralor.components.entities.common.AcceptedPrice
import com.syralor.components.entities.extras.ExtrasItem
import com.syralor.components.entities.packagepage.ItemMetadataProductInsurance

data class PackageOutput(
    val searchKey: String,
    val vehicleId: String,
    val insurance: List<ItemMetadataProductInsurance>,
    val extras: List<ExtrasItem>,
    val acceptedPrice: AcceptedPrice
)
