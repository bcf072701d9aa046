/*
 * Pairs a title with a URL kept as plain string.
 */
package com.syralor.components.entities

data class SupplierTermsLinkItem(
    val title: String,
    val url: String
)
