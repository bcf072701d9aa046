/*
 * Copies four server and ACS identifiers from IdentifyAdditionalDetails into a new
 * ChallengeParameters.
 */
@file:JvmName("IdentifyAdditionalDetailsKt")

package com.syralor.handset.threeds.model

import unnamed.ChallengeParameters

fun IdentifyAdditionalDetails.toChallengeParameters(): ChallengeParameters =
    ChallengeParameters().apply {
        threeDSServerTransactionID = threeDSServerTransID
        acsTransactionID = acsTransID
        acsRefNumber = acsReferenceNumber
        // The label selects the receiver's property, because inside apply the bare name would
        // resolve to ChallengeParameters' own field.
        acsSignedContent = this@toChallengeParameters.acsSignedContent
    }
