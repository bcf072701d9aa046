/*
 * Wraps the decoded payload and converts it into the public currency types, keeping section and
 * item order.
 */
package com.syralor.components.entities.currencies

import kotlinx.serialization.Serializable

@Serializable
internal data class CurrenciesResponse(
    val content: Content
)

/**
 * Only the header's label is kept; each section maps one-to-one to a CurrencySection.
 */
internal fun CurrenciesResponse.toCurrencyList() = CurrencyList(
    header = content.header.label,
    sections = content.sections.map { it.toCurrencySection() }
)

private fun Section.toCurrencySection() = CurrencySection(
    title = label,
    currencyItems = items.toCurrencyItems()
)

/**
 * Copies code and name field for field.
 */
private fun List<Item>.toCurrencyItems() = map {
    CurrencyItem(
        code = it.code,
        name = it.name
    )
}
