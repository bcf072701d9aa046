/*
 * Describes the whole configuration payload as six required sections, each decoded by its own
 * response type and then mapped to its domain model.
 */
package com.syralor.components.entities.config.response

import kotlinx.serialization.Serializable

@Serializable
data class ConfigResponse(
    val searchForm: SearchFormResponse,
    val about: AboutResponse,
    val contactInformation: ContactInformationResponse,
    val urls: UrlsResponse,
    val locale: LocaleResponse,
    val currencies: CurrencyResponse
)
