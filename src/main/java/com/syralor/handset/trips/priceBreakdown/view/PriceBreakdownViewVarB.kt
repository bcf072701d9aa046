/*
 * Implements PriceBreakdownView as a LinearLayout that inflates the variant B price breakdown
 * layout into itself and then shows, hides or fills its rows on request. Every method looks its
 * target child up again by id through ViewFinder and casts it, so no view references are held and
 * each call depends on the constructor's inflation having run. The row toggles act on a row's
 * LinearLayout, while the setText methods write the given, already formatted string into a
 * TextView. Only the total and drive-away rows also have a hide method.
 */
package com.syralor.handset.trips.priceBreakdown.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syralor.datepickernew.R
import unnamed.PriceBreakdownView
import unnamed.ViewFinder

class PriceBreakdownViewVarB : LinearLayout, PriceBreakdownView {

    /**
     * The only constructor takes (Context, AttributeSet), which is the form used when the view is
     * declared in XML; there is no code-only constructor.
     */
    constructor(
            context: Context,
            attrs: AttributeSet
    ) : super(context, attrs) {
        // Adds the variant B layout as children of this view, and every id lookup below searches
        // these children.
        inflate(context, R.layout.price_breakdown_variant_b, this)
    }

    /**
     * If the view found for this id is not a LinearLayout, the cast throws.
     */
    override fun hideTotalRow() {
        (ViewFinder.findChild(R.id.price_breakdown_total_layout, this) as LinearLayout).visibility = View.GONE
    }

    override fun showTotalRow() {
        (ViewFinder.findChild(R.id.price_breakdown_total_layout, this) as LinearLayout).visibility = View.VISIBLE
    }

    override fun showFullProtectionRow() {
        (ViewFinder.findChild(R.id.price_breakdown_full_protection_layout, this) as LinearLayout).visibility = View.VISIBLE
    }

    /**
     * The payable-at-pickup row is the layout with the extras id, which matches
     * setTextPayableAtPickup writing to the extras paid amount text.
     */
    override fun showPayableAtPickupRow() {
        (ViewFinder.findChild(R.id.price_breakdown_extras_layout, this) as LinearLayout).visibility = View.VISIBLE
    }

    override fun showCancellationRow() {
        (ViewFinder.findChild(R.id.price_breakdown_cancellation_layout, this) as LinearLayout).visibility = View.VISIBLE
    }

    override fun showDepositRow() {
        (ViewFinder.findChild(R.id.price_breakdown_deposit_layout, this) as LinearLayout).visibility = View.VISIBLE
    }

    override fun showBalanceDueRow() {
        (ViewFinder.findChild(R.id.price_breakdown_balance_layout, this) as LinearLayout).visibility = View.VISIBLE
    }

    override fun hideDriveAwayRow() {
        (ViewFinder.findChild(R.id.price_breakdown_drive_away_layout, this) as LinearLayout).visibility = View.GONE
    }

    override fun showDriveAwayRow() {
        (ViewFinder.findChild(R.id.price_breakdown_drive_away_layout, this) as LinearLayout).visibility = View.VISIBLE
    }

    override fun setTextTotal(amount: String) {
        (ViewFinder.findChild(R.id.price_breakdown_total_amount_text_view, this) as TextView).text = amount
    }

    override fun setTextPayableAtPickup(amount: String) {
        (ViewFinder.findChild(R.id.price_breakdown_extras_paid_amount_text_view, this) as TextView).text = amount
    }

    override fun setTextCancellation(amount: String) {
        (ViewFinder.findChild(R.id.price_breakdown_cancellation_amount_text_view, this) as TextView).text = amount
    }

    override fun setTextDepositDue(amount: String) {
        (ViewFinder.findChild(R.id.price_breakdown_deposit_amount_text_view, this) as TextView).text = amount
    }

    override fun setTextDepositPaid(amount: String) {
        (ViewFinder.findChild(R.id.price_breakdown_deposit_paid_amount_text_view, this) as TextView).text = amount
    }

    override fun setTextAmountPaid(amount: String) {
        (ViewFinder.findChild(R.id.price_breakdown_amount_paid_text_view, this) as TextView).text = amount
    }

    override fun setTextBalanceDue(amount: String) {
        (ViewFinder.findChild(R.id.price_breakdown_balance_due_text_view, this) as TextView).text = amount
    }

    override fun setTextAmountDue(amount: String) {
        (ViewFinder.findChild(R.id.price_breakdown_amount_due_text_view, this) as TextView).text = amount
    }
}
