/*
 * Content kinds; their names serve as the JSON "type" labels.
 */
package com.syralor.components.entities.common

enum class ContentType {
    LINK,
    TEXT,
    BOLD,
    PRICE
}
