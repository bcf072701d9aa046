/*
 * Copies LocaleResponse fields into ConfigLocale by position; swapping the two String arguments
 * would still compile.
 */
@file:JvmName("LocaleResponseKt")

package com.syralor.components.entities.config.response

import com.syralor.components.entities.config.domain.ConfigLocale

fun LocaleResponse.toConfigLocale(): ConfigLocale =
    ConfigLocale(
        cor,
        regionDisplayName,
        allowRegionChange
    )
