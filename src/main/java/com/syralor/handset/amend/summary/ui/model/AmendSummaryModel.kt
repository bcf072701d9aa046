/*
 * Mutable bundle that gathers a trip, its amend data, a fee response, a booking store, a request
 * controller and a fees view into one Serializable object.
 */
package com.syralor.handset.amend.summary.ui.model

import com.syralor.handset.bookingProcess.AdditionalFeesView
import com.syralor.handset.model.response.AppAdditionalFeeRS
import com.syralor.handset.model.response.BookingStore
import java.io.Serializable
import com.syralor.handset.model.response.gson.AppAmend
import com.syralor.network.controller.RequestController
import com.syralor.handset.model.response.Trip

/**
 * Every property defaults to null, so AmendSummaryModel() builds an empty instance to fill in
 * later; the generated equals, hashCode and copy cover all six properties.
 */
data class AmendSummaryModel(var trip: Trip? = null,
                             var appAmend: AppAmend? = null,
                             var appAdditionalFeeRS: AppAdditionalFeeRS? = null,
                             var bookingStore: BookingStore? = null,
                             var requestController: RequestController? = null,
                             var additionalFeesView: AdditionalFeesView? = null) : Serializable {
}
