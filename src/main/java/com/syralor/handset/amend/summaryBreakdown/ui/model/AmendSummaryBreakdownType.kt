/*
 * Names the two price breakdowns, current and new, each carrying the string resource id used as
 * its title.
 */
package com.syralor.handset.amend.summaryBreakdown.ui.model

import com.syralor.handset.R

enum class AmendSummaryBreakdownType constructor(var titleRes: Int = R.string.androidp_preload_promotion_current_price) {
    CURRENT_PRICE_BREAKDOWN(R.string.androidp_preload_promotion_current_price),
    NEW_PRICE_BREAKDOWN(R.string.androidp_preload_new_price)
}
