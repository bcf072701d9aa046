/*
 * Carries the single non-null product that a checkout request refers to.
 */
package com.syralor.components.entities.requests

import com.syralor.components.entities.common.Product

data class CheckoutRequest(
        val product : Product
)
