package com.syralor.components.entities.checkout

/** The keyboard an input field asks for. */
enum class FieldInputType {
    TEXT,
    EMAIL,
    PHONE
}
