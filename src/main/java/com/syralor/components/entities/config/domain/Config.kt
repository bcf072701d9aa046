/*
 * Immutable value aggregating search-form data, about text, contact sections, URLs, locale and
 * currencies.
 */
package com.syralor.components.entities.config.domain

data class Config(
    val searchForm: ConfigSearchForm,
    val about: ConfigAbout,
    val contactInformation: List<ConfigContactUsSection>,
    val urls: ConfigUrls,
    val locale: ConfigLocale,
    val currencies: ConfigCurrencies
)
