/*
 * Wraps one Retention in a Serializable ApiResponse; retentionRS returns that same instance, never
 * a copy.
 */
package com.syralor.handset.cancellation.cancellationRetention.model

import unnamed.ApiResponse
import java.io.Serializable

class AppCancellationRetention : ApiResponse(), Serializable {
    var retention = Retention()
    val retentionRS: Retention get() = retention
}
