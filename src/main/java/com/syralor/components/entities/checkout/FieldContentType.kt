package com.syralor.components.entities.checkout

/** What an input field holds, used for its autofill hint. */
enum class FieldContentType {
    FIRSTNAME,
    LASTNAME,
    PHONE,
    EMAIL
}
