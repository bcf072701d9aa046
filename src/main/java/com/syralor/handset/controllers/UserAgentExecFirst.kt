/*
 * Adapts a UserAgentBuilder to UserAgentProvider, building a fresh user-agent string on each exec
 * call.
 */
package com.syralor.handset.controllers

import com.syralor.components.network.data.UserAgentBuilder
import unnamed.UserAgentProvider

class UserAgentExecFirst(
    private val builder: UserAgentBuilder
) : UserAgentProvider {
    override fun exec(): String {
        return builder.build()
    }
}
