/*
 * Holds two button labels; continue is backticked because it is a Kotlin keyword.
 */
package com.syralor.components.entities.common

data class PriceBreakdownCTA(
    val viewBreakdown: String,
    val `continue`: String,
)
