/*
 * Pairs a line item with the car card's product metadata.
 */
package com.syralor.components.entities.packagepage

import com.syralor.components.entities.common.LineItem

data class PackageCarCardMetaData(val lineItem: LineItem, val product: CarCardMetaDataProduct)
