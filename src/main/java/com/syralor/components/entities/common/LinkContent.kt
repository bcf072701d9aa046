/*
 * Parcelable link content part with display text, an id and a URL.
 */
package com.syralor.components.entities.common

import kotlinx.parcelize.Parcelize

@Parcelize
data class LinkContent(
    val text: String,
    val id: String,
    val url: String
) : ContentElement(ContentType.LINK)
