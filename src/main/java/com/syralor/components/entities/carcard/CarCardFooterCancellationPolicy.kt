/*
 * Holds icon and title strings, which must be given, and a label that may be null.
 */
package com.syralor.components.entities.carcard

data class CarCardFooterCancellationPolicy(
    val icon: String,
    val title: String,
    val label: String?,
)
