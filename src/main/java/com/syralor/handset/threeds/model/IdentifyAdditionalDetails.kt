/*
 * Holds 3DS identification details: the ACS signed content, transaction ID, reference number and
 * an optional message version, on top of the base identifiers.
 */
package com.syralor.handset.threeds.model

import androidx.annotation.Keep

@Keep
class IdentifyAdditionalDetails : BaseAdditionalDetails {

    constructor(
        threeDSServerTransID: String,
        threeDS2Token: String,
        acsSignedContent: String,
        acsTransID: String,
        acsReferenceNumber: String,
        messageVersion: String?
    ) : super(threeDSServerTransID, threeDS2Token) {
        // These vals are declared without initializers, so each one must be assigned here before
        // the constructor returns.
        this.acsSignedContent = acsSignedContent
        this.acsTransID = acsTransID
        this.acsReferenceNumber = acsReferenceNumber
        this.messageVersion = messageVersion
    }

    val acsSignedContent: String
    val acsTransID: String
    val acsReferenceNumber: String
    val messageVersion: String?
}
