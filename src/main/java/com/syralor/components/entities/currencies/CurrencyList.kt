/*
 * Public result of toCurrencyList: the header label plus its converted sections.
 */
package com.syralor.components.entities.currencies

data class CurrencyList(
    val header: String,
    val sections: List<CurrencySection>
)
