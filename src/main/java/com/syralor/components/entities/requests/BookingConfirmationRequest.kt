/*
 * Pairs a product with driver details held as a string-to-string map.
 */
package com.syralor.components.entities.requests

import com.syralor.components.entities.common.Product

data class BookingConfirmationRequest(
        val product: Product,
        val driver: Map<String, String>
)
