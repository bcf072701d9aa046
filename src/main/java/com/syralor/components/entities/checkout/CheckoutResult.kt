/*
 * Bundles a checkout's driver form, its price breakdown and a payment component that may be null.
 */
package com.syralor.components.entities.checkout

import com.syralor.components.entities.common.PriceBreakdown
import com.syralor.components.entities.payment.PaymentComponent

data class CheckoutResult(
    val driverDetails: DriverDetails,
    val priceBreakdown: PriceBreakdown,
    val paymentComponent: PaymentComponent?,
)
