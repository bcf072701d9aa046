/*
 * Holds one required cancellation policy, unlike CarCardPriceFooter, where the same policy type
 * may be null.
 */
package com.syralor.components.entities.carcard

data class CarCardCancellationPolicyFooter(
    val cancellationPolicy: CarCardFooterCancellationPolicy,
)
