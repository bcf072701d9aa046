/*
 * Parcelable content part holding text, tagged with ContentType.BOLD.
 */
package com.syralor.components.entities.common

import kotlinx.parcelize.Parcelize

@Parcelize
data class BoldContent(
    val text: String
) : ContentElement(ContentType.BOLD)
