/*
 * Ties a stage id to its FulfilmentStatus and its Config.
 */
package com.syralor.handset.model.response

data class FulfilmentStage(
    val id: String,
    val status: FulfilmentStatus,
    val config: Config
)
