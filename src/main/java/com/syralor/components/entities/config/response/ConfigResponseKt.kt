@file:JvmName("ConfigResponseKt")

package com.syralor.components.entities.config.response

import com.syralor.components.entities.config.domain.Config

/**
 * Some fields are renamed: contactInformation becomes contactItems, and currencies becomes
 * currency.
 */
fun ConfigResponse.toConfig() =
    Config(
        searchForm = searchForm.toConfigSearchForm(),
        about = about.toConfigAbout(),
        contactItems = contactInformation.toConfigContactItems(),
        urls = urls.toConfigUrls(),
        locale = locale.toConfigLocale(),
        currency = currencies.toCurrency()
    )
