/*
 * Holds the values one car protection cell displays: text, icon glyph and colour, logo resource,
 * flags, and optional link URLs.
 */
package com.syralor.handset.insurance.model

import android.text.Spannable

/**
 * The last three parameters have defaults, so callers may leave them out; subtitleDamageExcess is
 * the only nullable field.
 */
data class CarProtectionCellUIModel(
        val title: String,
        val subtitle: String,
        val description: String,
        val fontIcon: String,
        val fontColor: Int,
        val logoRes: Int,
        val showProtectionAdded: Boolean,
        val subtitleDamageExcess: Spannable?,
        val fullProtectionButtonLabel: String,
        val keyFactsUrl: String = "",
        val policyWordingUrl: String = "",
        val shouldShowTcsAndCsPannel: Boolean = false)
