/*
 * Pairs an icon string with a title, shaped like SupplierLocation.
 */
package com.syralor.components.entities

data class VehicleSpecification(
    val icon: String,
    val title: String
)
