/*
 * Adapts a UserAgentBuilder to LegacyUserAgentProvider, building a fresh user-agent string on each
 * exec call.
 */
package com.syralor.handset.controllers

import com.syralor.components.network.data.UserAgentBuilder
import unnamed.LegacyUserAgentProvider

class UserAgentExecSecond(
    private val builder: UserAgentBuilder
) : LegacyUserAgentProvider {
    override fun exec(): String {
        return builder.build()
    }
}
