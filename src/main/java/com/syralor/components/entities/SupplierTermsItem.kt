/*
 * Pairs a title with its label; equality compares both fields.
 */
package com.syralor.components.entities

data class SupplierTermsItem(
    val title: String,
    val label: String
)
