/*
 * Parcelable body of a privacy page, made of benefits, a footer and a header.
 */
package com.syralor.components.entities.onboarding

import android.os.Parcelable
import com.syralor.components.entities.onboarding.privacy.Benefit
import com.syralor.components.entities.onboarding.privacy.Footer
import com.syralor.components.entities.onboarding.privacy.PrivacyHeader
import kotlinx.parcelize.Parcelize

/**
 * Parcelize can only write these fields if Benefit, Footer and PrivacyHeader are types it
 * supports, such as Parcelable.
 */
@Parcelize
data class PrivacyContent(
    val benefits: List<Benefit>,
    val footer: Footer,
    val header: PrivacyHeader
) : Parcelable
