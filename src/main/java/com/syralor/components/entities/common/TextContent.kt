/*
 * Parcelable plain-text content part, decoded when JSON "type" is "TEXT".
 */
package com.syralor.components.entities.common

import kotlinx.parcelize.Parcelize

@Parcelize
data class TextContent(
    val text: String
) : ContentElement(ContentType.TEXT)
