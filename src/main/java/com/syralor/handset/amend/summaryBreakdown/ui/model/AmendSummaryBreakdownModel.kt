package com.syralor.handset.amend.summaryBreakdown.ui.model

import com.syralor.network.response.AppAdditionalFeeRS
import unnamed.AppAmend
import unnamed.Trip

/**
 * Every field starts null, so an empty model is valid; readers must handle any part being absent.
 */
data class AmendSummaryBreakdownModel(
    var trip: Trip? = null,
    var appAmend: AppAmend? = null,
    var additionalFees: AppAdditionalFeeRS? = null
)
