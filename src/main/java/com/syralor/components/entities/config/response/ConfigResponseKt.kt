@file:JvmName("ConfigResponseKt")

package com.syralor.components.entities.config.response

import com.syralor.components.entities.config.domain.Config

/**
 * Maps each response section to its domain counterpart.
 */
fun ConfigResponse.toConfig() =
    Config(
        searchForm = searchForm.toConfigSearchForm(),
        about = about.toConfigAbout(),
        contactInformation = contactInformation.toConfigContactItems(),
        urls = urls.toConfigUrls(),
        locale = locale.toConfigLocale(),
        currencies = currencies.toCurrency()
    )
