/*
 * Pairs an icon string with a title as one immutable value.
 */
package com.syralor.components.entities

data class SupplierLocation(
    val icon: String,
    val title: String
)
