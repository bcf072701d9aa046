/*
 * Pairs a title string with a Price from the common package, used as the label.
 */
package com.syralor.components.entities.carcard

import com.syralor.components.entities.common.Price

data class CarCardPrice(
    val title: String,
    val label: Price,
)
