/*
 * Parcelable body of a region page, made of a footer, a dropdown and a header.
 */
package com.syralor.components.entities.onboarding

import android.os.Parcelable
import com.syralor.components.entities.onboarding.region.Dropdown
import com.syralor.components.entities.onboarding.region.RegionFooter
import com.syralor.components.entities.onboarding.region.RegionHeader
import kotlinx.parcelize.Parcelize

/**
 * Parcelize can only write these fields if RegionFooter, Dropdown and RegionHeader are types it
 * supports, such as Parcelable.
 */
@Parcelize
data class RegionContent(
    val footer: RegionFooter,
    val dropdown: Dropdown,
    val header: RegionHeader
) : Parcelable
