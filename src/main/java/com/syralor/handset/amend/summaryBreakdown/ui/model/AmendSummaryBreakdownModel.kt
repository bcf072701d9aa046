/*
 * Groups one trip, its amendment and its additional-fee response in one mutable holder; each field
 * stays null until assigned.
 */
package com.syralor.handset.amend.summaryBreakdown.ui.model

import com.syralor.handset.model.response.AppAdditionalFeeRS
import com.syralor.handset.model.response.gson.AppAmend
import com.syralor.handset.model.response.Trip

data class AmendSummaryBreakdownModel(
    var trip: Trip? = null,
    var appAmend: AppAmend? = null,
    var additionalFees: AppAdditionalFeeRS? = null
)
