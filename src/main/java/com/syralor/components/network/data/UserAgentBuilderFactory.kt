package com.syralor.components.network.data

import android.content.Context

/**
 * Factory for creating Android User-Agent string builders
 */
object UserAgentBuilderFactory {
    /**
     * Creates a User-Agent builder for Android
     * @return Android-specific User-Agent builder
     */
    fun build(context: Context): UserAgentBuilder =
        AndroidUserAgentBuilder(
            applicationContext = context.applicationContext,
        )
}
