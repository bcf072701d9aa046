/*
 * Wraps a price as a content element tagged PRICE, made parcelable by Parcelize.
 */
package com.syralor.components.entities.common

import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceContent(
    val price: Price,
) : ContentElement(ContentType.PRICE)
