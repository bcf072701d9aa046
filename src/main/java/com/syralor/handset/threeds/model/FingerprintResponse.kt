/*
 * Holds six SDK fingerprint values as an immutable data class with generated equality and copy.
 */
package com.syralor.handset.threeds.model

data class FingerprintResponse(
    val sdkEncData: String,
    val sdkTransID: String,
    val sdkAppId: String,
    val sdkReferenceNumber: String,
    val sdkEphemPubKey: String,
    val messageVersion: String
)
