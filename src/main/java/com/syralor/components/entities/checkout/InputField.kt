/*
 * Describes one input, with helper text and content type both optional, plus its validation rules.
 */
package com.syralor.components.entities.checkout

data class InputField(
    val id: String,
    val label: String,
    val helper: String?,
    val inputType: FieldInputType,
    val contentType: FieldContentType?,
    val validation: InputValidation
)
