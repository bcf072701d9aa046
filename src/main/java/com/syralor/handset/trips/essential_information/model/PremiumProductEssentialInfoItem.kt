/*
 * Immutable title and body text pair; as a data class, two items with equal strings compare equal.
 */
package com.syralor.handset.trips.essential_information.model

data class PremiumProductEssentialInfoItem(
    val title: String,
    val body: String
) {
}
