/*
 * Combines a required CarCardPrice with a cancellation policy that may be absent.
 */
package com.syralor.components.entities.carcard

data class CarCardPriceFooter(
    val cancellationPolicy: CarCardFooterCancellationPolicy?,
    val price: CarCardPrice,
)
