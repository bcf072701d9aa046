/*
 * Four plain status values a FulfilmentStage can hold, with no data.
 */
package com.syralor.handset.model.response

enum class FulfilmentStatus {
    INCOMPLETE,
    PENDING,
    PASSED,
    FAILED
}
