/*
 * Pairs each of the two trip stages, pick-up and drop-off, with the string resource used as its
 * title.
 */
package com.syralor.handset.trips.essential_information.model

import androidx.annotation.StringRes
import com.syralor.handset.R

enum class EssentialInformationType (@StringRes val titleRes: Int) {
    PICK_UP_ESSENTIAL_INFORMATION(R.string.androidp_preload_pickup),
    DROP_OFF_ESSENTIAL_INFORMATION(R.string.androidp_preload_dropoff)
}
