package com.syralor.components.network.data

/**
 * Holds user identity information
 */
data class VisitorIdentity(
    val correlationId: String,
    val affiliateCode: String,
    val sessionId: String,
)
