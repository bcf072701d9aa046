/*
 * Pairs a regex kept as a string with messages for invalid and valid input.
 */
package com.syralor.components.entities.checkout

data class InputValidation(
    val regex: String,
    val invalid: ValidationMessage,
    val valid: ValidationMessage
)
