/*
 * Groups carName, similarText, an optional image URL and specifications together.
 */
package com.syralor.components.entities

data class Vehicle(
    val carName: String,
    val similarText: String,
    val carImageUrl: String?,
    val specificationList: VehicleSpecificationsList
)
