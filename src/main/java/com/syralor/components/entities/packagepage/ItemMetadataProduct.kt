/*
 * Holds the insurance entries attached to an item's product metadata.
 */
package com.syralor.components.entities.packagepage

data class ItemMetadataProduct(val insurance: List<ItemMetadataProductInsurance>)
