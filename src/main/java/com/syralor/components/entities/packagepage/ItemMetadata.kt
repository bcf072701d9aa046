/*
 * Groups a line item with its product metadata and has no parcel logic.
 */
package com.syralor.components.entities.packagepage

import com.syralor.components.entities.common.LineItem

data class ItemMetadata(val lineItem: LineItem, val product: ItemMetadataProduct)
