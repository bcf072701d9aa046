/*
 * Holds an icon and a nullable message, which InputValidation uses for its valid and invalid
 * cases.
 */
package com.syralor.components.entities.checkout

data class ValidationMessage(
    val icon: String,
    val message: String?
)
