/*
 * Turns the decoded contact response into domain sections, choosing a ConfigContactUs variant for
 * each item from its type string and replacing absent optional fields with empty strings.
 */
@file:JvmName("ContactInformationResponseKt")

package com.syralor.components.entities.config.response

import com.syralor.components.entities.config.domain.ConfigContactUs
import com.syralor.components.entities.config.domain.ConfigContactUsSection

/**
 * Section order and item order within each section are kept, and type matching is exact and
 * case-sensitive, so "phone" is not treated as "PHONE".
 */
fun ContactInformationResponse.toConfigContactItems(): List<ConfigContactUsSection> =
    sections.map { section ->
        val items = section.items.map { item ->
            when (item.type) {
                "ADDRESS" -> ConfigContactUs.ContactAddress(
                    title = item.title,
                    address = item.address.orEmpty()
                )

                "LINK" -> ConfigContactUs.ContactLink(
                    title = item.title,
                    description = item.description.orEmpty(),
                    linkButton = item.link?.title.orEmpty(),
                    linkUrl = item.link?.url ?: ""
                )

                "PHONE" -> ConfigContactUs.ContactPhone(
                    title = item.title,
                    phoneNumber = item.phone.orEmpty()
                )

                "EMAIL" -> ConfigContactUs.ContactEmail(
                    title = item.title,
                    emailAddress = item.email.orEmpty()
                )

                // Items of an unknown type are dropped
                else -> null
            }
        }.filterNotNull()
        ConfigContactUsSection(items)
    }.filter {
        // A section whose items all have unknown types, such as a lone "FAX" item, ends up empty
        // and is removed here.
        it.items.isNotEmpty()
    }
