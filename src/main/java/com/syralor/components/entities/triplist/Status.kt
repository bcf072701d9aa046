/*
 * Holds colour and text strings. It shares its simple name with the searchresultsurl Status.
 */
package com.syralor.components.entities.triplist

data class Status(
    val colour: String,
    val text: String
)
