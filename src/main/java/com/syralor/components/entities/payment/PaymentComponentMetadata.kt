/*
 * Carries the device, payment and product identifiers as three required strings.
 */
package com.syralor.components.entities.payment

data class PaymentComponentMetadata(
        val deviceId: String,
        val paymentId: String,
        val productCode: String
)
