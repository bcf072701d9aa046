/*
 * Opens the CDW screen from a CoverPolicy passed in the launching intent. Its content is copied
 * into CdwResources, and a presenter is built from that together with app state, the currency, a
 * from-booking-summary flag and an experiment toggle. The CdwView in the layout is then bound to
 * that presenter. If the intent carries no policy, the activity finishes instead, and no presenter
 * exists.
 */
package com.syralor.handset.search.cdw

import com.syralor.datepickernew.R
import com.syralor.handset.model.response.gson.CoverPolicy
import com.syralor.handset.search.cdw.model.CdwContentItems
import com.syralor.handset.search.cdw.model.CdwOSDependants
import com.syralor.handset.search.cdw.model.CdwResources
import com.syralor.handset.search.cdw.view.CdwView
import unnamed.AppState
import unnamed.BaseBookingActivity
import unnamed.BookingIntentResolver
import unnamed.CdwPresenterImpl
import unnamed.CdwScreen
import unnamed.ExperimentsProvider
import unnamed.ExperimentsRepository

class CdwActivity : BaseBookingActivity(), CdwScreen {

    var presenter : CdwPresenterImpl ?= null
    lateinit var screenRouter : BookingIntentResolver

    override fun initViews() {
        screenRouter = BookingIntentResolver(this)
        val cdwCDWData : CoverPolicy ?= intent.getParcelableExtra<CoverPolicy>("extra.key.cdw.data")
        var isFromBookingSummary : Boolean = intent.getBooleanExtra("extra.from_booking_summary", false)
        // The result is null when no policy came in the intent. A missing policy name falls back
        // to a preloaded string, other missing content fields stay null, and each content item
        // maps one-to-one into a CdwContentItems.
        val cdwData : CdwResources? = cdwCDWData?.let {
            CdwResources(this, it.content?.policyName ?: getString(R.string.androidp_preload_cdc), it.content?.sectionHeader, it.content?.sectionHeaderTitle, it.content?.shortDescription, it.content?.disclaimer, it.content?.disclaimer2, it.content?.noThanks, it.content?.contentItems?.let { it.map {
                CdwContentItems(it.header, it.text)
            } }, it.policyUrl)
        }
        val isCdwToggleEnabled : Boolean = ExperimentsProvider(ExperimentsRepository.getInstance(this)).isCdwToggleEnabled()
        cdwData?.let {
            presenter = CdwPresenterImpl(it, CdwOSDependants(this, screenRouter), AppState.get(this), currency, isFromBookingSummary, isCdwToggleEnabled)
            // attachView inflates the view's layout before binding it to the presenter, so the
            // view's children exist only after this call.
            findViewById<CdwView>(R.id.cdw_view).attachView(this, presenter!!)
        } ?: run {
            // Without CDW data there is nothing to show, so the screen closes.
            finish()
        }
    }

    /**
     * CdwView.setToolbarTitle forwards here through its activityReference, so presenter titles
     * reach the toolbar.
     */
    override fun setToolbarTitle2(title : String) {
        toolbar?.setTitle(title)
    }

    override fun getLayoutResource() : Int {
        return R.layout.activity_cdw
    }

    override fun getDisplayHomeAsUpEnabled() : Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // The presenter is null when initViews finished the activity, and start is then skipped.
        presenter?.start()
    }

    override fun getAnalyticsKey() : String {
        return "RentalCoverCDWDetails"
    }

    override fun getBookingStep() : AppState.BookingFlowStep {
        return AppState.BookingFlowStep.FULL_PROTECTION
    }
}
