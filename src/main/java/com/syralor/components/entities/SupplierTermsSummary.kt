/*
 * Wraps an ordered list of title-and-label term items, possibly empty.
 */
package com.syralor.components.entities

data class SupplierTermsSummary(
    val items: List<SupplierTermsItem>
)
