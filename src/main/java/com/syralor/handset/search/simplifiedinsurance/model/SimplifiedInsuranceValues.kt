/*
 * Bundles one insurance offer's cost, excess amounts, policy document URLs, driver and supplier
 * names, the booking mode and two flags into a single immutable value.
 */
package com.syralor.handset.search.simplifiedinsurance.model

import unnamed.BookingMode

/**
 * Every text field may be null, while the two flags and currentPath must always be given; equality
 * compares all thirteen properties.
 */
data class SimplifiedInsuranceValues(
    val formattedCost: String?,
    val theftExcess: String?,
    val damageExcess: String?,
    val urlProductInfo: String?,
    val urlPolicyString: String?,
    val urlPolicyTerms: String?,
    val urlCertificate: String?,
    val urlAdditionalInformation: String?,
    val driverName: String?,
    val supplierName: String?,
    val fullProtection: Boolean,
    val currentPath: BookingMode,
    val insurancePurchased: Boolean)
