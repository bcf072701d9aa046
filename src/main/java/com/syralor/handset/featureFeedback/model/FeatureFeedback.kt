/*
 * Six nullable, mutable feedback fields; the generated equals, hashCode and copy cover all six.
 */
package com.syralor.handset.featureFeedback.model

data class FeatureFeedback(
    var name: String?,
    var time: String?,
    var sessionId: String?,
    var response: Int?,
    var comment: String?,
    var bookingRef: String?
)
