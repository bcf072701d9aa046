/*
 * Adds a message version, a directory server ID and a public key to the base 3DS transaction
 * identifiers.
 */
package com.syralor.handset.threeds.model

import androidx.annotation.Keep

@Keep
class AuthAdditionalDetails(
    threeDSServerTransID: String,
    threeDS2Token: String,
    val messageVersion: String?,
    val directoryServerId: String,
    val publicKey: String
) : BaseAdditionalDetails(threeDSServerTransID, threeDS2Token)
