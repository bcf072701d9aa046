/*
 * Maps fingerprint input data field by field into a FingerprintResponse, and fixes the JVM class
 * name so Java callers reach the function through FingerprintResponseKt.
 */
@file:JvmName("FingerprintResponseKt")

package com.syralor.handset.threeds.model

import unnamed.FingerprintInput
import unnamed.FingerprintInputData

/**
 * Extension function to convert a FingerprintInput (backed by FingerprintInputData) into a FingerprintResponse.
 */
fun FingerprintInput.toFingerprint(): FingerprintResponse =
    (this as FingerprintInputData).let {
        // The receiver must be a FingerprintInputData at runtime; any other FingerprintInput fails
        // the cast with a ClassCastException.
        FingerprintResponse(
            sdkEncData = it.deviceData,
            sdkTransID = it.sdkTransactionID,
            sdkAppId = it.sdkAppID,
            sdkReferenceNumber = it.sdkReferenceNumber,
            sdkEphemPubKey = it.sdkEphemeralPublicKey,
            messageVersion = it.messageVersion
        )
    }
