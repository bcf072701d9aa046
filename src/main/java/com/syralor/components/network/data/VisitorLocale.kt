package com.syralor.components.network.data

/**
 * Holds locale and regional information
 */
data class VisitorLocale(
    val countryOfResidence: String,
    val currency: String,
    val isoLanguage: String,
    val isoLocale: String,
    val language: String,
)
