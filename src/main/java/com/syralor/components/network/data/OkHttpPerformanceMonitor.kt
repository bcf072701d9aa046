package com.syralor.components.network.data

import okhttp3.Request
import okhttp3.Response

/**
 * Monitors OkHttp requests for performance tracking
 */
interface OkHttpPerformanceMonitor {
    /**
     * Monitors an OkHttp request and returns the response
     *
     * @param request The OkHttp request being made
     * @param block Function that executes the request and returns the response
     * @return OkHttp Response
     */
    fun monitor(request: Request, block: () -> Response): Response
}
