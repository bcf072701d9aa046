/*
 * Turns a decoded about response into its domain model, passing its content through unchanged.
 */
@file:JvmName("AboutResponseKt")

package com.syralor.components.entities.config.response

import com.syralor.components.entities.config.domain.ConfigAbout

fun AboutResponse.toConfigAbout() =
    ConfigAbout(content = content)
