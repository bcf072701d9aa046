/*
 * Wraps an ordered list of title-and-URL link items, possibly empty.
 */
package com.syralor.components.entities

data class SupplierTermsLinks(
    val items: List<SupplierTermsLinkItem>
)
