package com.syralor.handset.controllers

import com.syralor.components.network.data.UserAgentBuilder
import unnamed.UserAgentProvider2

class UserAgentExecSecond(
    private val builder: UserAgentBuilder
) : UserAgentProvider2 {
    /**
     * Delegates to the builder on each call; nothing is stored here.
     */
    override fun exec(): String {
        return builder.build()
    }
}
