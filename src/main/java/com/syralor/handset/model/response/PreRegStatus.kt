/*
 * Four pre-registration states, each carrying a status string equal to its name.
 */
package com.syralor.handset.model.response

enum class PreRegStatus(
    val status: String
) {
    NOT_REQUIRED("NOT_REQUIRED"),
    REQUIRED("REQUIRED"),
    INVALID("INVALID"),
    COMPLETED("COMPLETED")
}
