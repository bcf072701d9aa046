/*
 * Wraps one non-null PaymentComponentMetadata as the payment component's only field.
 */
package com.syralor.components.entities.payment

data class PaymentComponent(
        val metadata: PaymentComponentMetadata
)
