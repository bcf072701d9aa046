/*
 * Holds the seed that HeaderProvider serializes into the experiment header.
 */
package com.syralor.components.network.data

data class MetaExperiment(
    val seed: String
)
