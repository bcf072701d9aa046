/*
 * Serializable shape of contact information: sections of items, each tagged by a type string and
 * optionally carrying a titled link.
 */
package com.syralor.components.entities.config.response

import kotlinx.serialization.Serializable

@Serializable
data class ContactInformationResponse(
    val sections: List<Section>
) {
    @Serializable
    data class Section(
        val items: List<Item>
    )

    /**
     * Fields other than type and title default to null, so absent keys still decode.
     */
    @Serializable
    data class Item(
        val type: String,
        val title: String,
        val phone: String? = null,
        val email: String? = null,
        val address: String? = null,
        val description: String? = null,
        val link: Link? = null
    )

    @Serializable
    data class Link(
        val title: String,
        val url: String
    )
}
