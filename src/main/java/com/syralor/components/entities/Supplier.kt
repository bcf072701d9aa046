/*
 * Groups logo, optional rating, location, terms summary and optional links together.
 */
package com.syralor.components.entities

data class Supplier(
    val logoUrl: String,
    val rating: String?,
    val location: SupplierLocation,
    val termsSummary: SupplierTermsSummary,
    val termsLinks: SupplierTermsLinks?
)
