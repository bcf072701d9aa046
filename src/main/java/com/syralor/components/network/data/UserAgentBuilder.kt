package com.syralor.components.network.data

/**
 * Builder for constructing User-Agent strings.
 */
interface UserAgentBuilder {
    /**
     * Build the User-Agent string
     * @return The User-Agent string
     */
    fun build(): String
}
