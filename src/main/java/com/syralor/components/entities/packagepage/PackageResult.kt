/*
 * Bundles the required car card and price breakdown with optional packages and extras, which
 * default to null; the whole result is Serializable.
 */
package com.syralor.components.entities.packagepage

import com.syralor.components.entities.common.PriceBreakdown
import com.syralor.components.entities.extras.Extras
import java.io.Serializable

data class PackageResult(
        val carCard: PackageCarCard,
        val packages: Packages? = null,
        val priceBreakdown: PriceBreakdown,
        val extras: Extras? = null
) : Serializable
