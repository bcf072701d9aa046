/*
 * Wraps an ordered list of icon-and-title specification entries, possibly empty.
 */
package com.syralor.components.entities

data class VehicleSpecificationsList(
    val items: List<VehicleSpecification>
)
