/*
 * Shows an amendment price breakdown as tabs over a ViewPager. parseArgs builds an
 * AmendSummaryBreakdownModel from the launching intent's extras: trip through TripBookingMapper,
 * amend from Gson JSON and fees from a parcelable. It also reads the page index to open first.
 * onCreate links the tabs to the pager, gives the pager an AmendSummaryPagerAdapter over that
 * model and selects the requested page.
 */
package com.syralor.handset.amend.summaryBreakdown.ui.view

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.AppAdditionalFeeRS
import com.syralor.handset.amend.summaryBreakdown.ui.model.AmendSummaryBreakdownModel
import com.syralor.handset.model.response.gson.AppAmend
import unnamed.AmendSummaryPagerAdapter
import unnamed.BaseLoginActivity
import unnamed.TripBookingMapper
import java.io.Serializable

class AmendSummaryBreakdownActivity : BaseLoginActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_summary_breakdown_amendment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data = parseArgs(intent).data

        // parseArgs always sets data to a new model, so this block runs even with no extras. The
        // model's fields then stay unset.
        data?.let {
            // The tabs are linked before the pager has an adapter. setupWithViewPager follows
            // later adapter changes, so the tabs fill in once the adapter is set.
            findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
            findViewById<ViewPager>(R.id.viewPager).adapter = AmendSummaryPagerAdapter(this, data)
            // parseArgs is called again here just to read screen, and it reparses every extra.
            findViewById<ViewPager>(R.id.viewPager).currentItem = parseArgs(intent).screen
        }
    }

    override fun getDisplayHomeAsUpEnabled(): Boolean = true

    override fun getToolbarTitle() = com.syralor.datepickernew.R.string.androidp_preload_voucher_price_breakdown

    override fun getAnalyticsKey() = "BreakdownSummary"

    class IntentArgs : Serializable {
        var data: AmendSummaryBreakdownModel? = null
        var screen: Int = 0
    }

    companion object {
        fun parseArgs(intent: Intent) : IntentArgs {
            val args = IntentArgs()
            args.data = AmendSummaryBreakdownModel()
            if(intent.hasExtra("extra.trip")) {
                // Bundle.getString returns null for a non-string value, so the !! throws when the
                // extra is present but not a string.
                args.data?.trip = TripBookingMapper.parseTrip(intent.extras?.getString("extra.trip")!!)
            }
            if(intent.hasExtra("extra.amend")) {
                args.data?.appAmend = Gson().fromJson(intent.getStringExtra("extra.amend"), AppAmend::class.java)
            }
            if(intent.hasExtra("extra.app_fees")) {
                args.data?.additionalFees = intent.getParcelableExtra<AppAdditionalFeeRS>("extra.app_fees")
            }
            if(intent.hasExtra("extra.screen")) {
                // A missing extra and this default both select page 0.
                args.screen = intent.getIntExtra("extra.screen", 0)
            }
            return args
        }
    }

}
