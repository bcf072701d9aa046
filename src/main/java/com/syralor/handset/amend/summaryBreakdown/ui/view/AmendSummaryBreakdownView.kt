/*
 * A payment summary view. Its setters each write one string into a fixed child view,
 * setRecyclerViewAdapter sets up the extras list, and the loading, error and empty-state calls
 * toggle child visibility with show and hide. The class inflates no layout itself, so its children
 * must be added before any method runs. Otherwise findViewById returns null and the calls throw.
 */
package com.syralor.handset.amend.summaryBreakdown.ui.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralor.datepickernew.R
import com.syralor.handset.ui.ExpandableAlertCellView
import unnamed.AmendExtrasAdapter
import unnamed.PaymentView
import unnamed.hide
import unnamed.show

class AmendSummaryBreakdownView(context: Context) : ConstraintLayout(context), PaymentView {

    /**
     * The layout manager takes the application context, so it keeps no reference to the host
     * activity.
     */
    override fun setRecyclerViewAdapter(adapter: AmendExtrasAdapter) {
        val app = context.applicationContext
        findViewById<RecyclerView>(R.id.recycler_view_extras).layoutManager = LinearLayoutManager(app)
        findViewById<RecyclerView>(R.id.recycler_view_extras).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.recycler_view_extras).adapter = adapter
    }

    override fun setPickupDetails(title: String, description: String) {
        // This writes into the same expandable cell that showLoading and hideLoading toggle, so
        // these details are visible only while that cell is shown.
        findViewById<ExpandableAlertCellView>(R.id.expalert_payable_today_currencies).apply {
            this.titleView.text = title
            this.descriptionView.text = description
        }
    }

    override fun setPickupLabel(pickupLabel: String) {
        findViewById<TextView>(R.id.pickup_label).text = pickupLabel
    }

    override fun setCarHireChargeValue(charge: String) {
        findViewById<TextView>(R.id.car_hire_charge_value).text = charge
    }

    override fun setCreditCardChargeValue(chargeValue: String) {
        findViewById<TextView>(R.id.credit_card_charge_value).text = chargeValue
    }

    override fun setPaymentStatusLabel(paymentStatus: String) {
        findViewById<TextView>(R.id.payment_status_label).text = paymentStatus
    }

    override fun setPaymentStatusValue(paymentStatusValue: String) {
        findViewById<TextView>(R.id.payment_status_value).text = paymentStatusValue
    }

    override fun setTotalLabel(totalLabel: String) {
        findViewById<TextView>(R.id.total_payable_today_label).text = totalLabel
    }

    override fun setTotalPayableAtPickupValue(pickupValue: String) {
        findViewById<TextView>(R.id.txt_total_pickup_value).text = pickupValue
    }

    /**
     * The target view is among those hideLoading hides, so the approximate value shows only after
     * showLoading.
     */
    override fun setTotalPayableAtPickupValueApprox(pickupForeignCurrencyValue: String) {
        findViewById<TextView>(R.id.txt_total_pickup_value_approx).text = pickupForeignCurrencyValue
    }

    override fun setTotalPriceValue(totalValue: String?) {
        findViewById<TextView>(R.id.total_price_value).text = totalValue
    }

    /**
     * Makes visible the two approximate totals, the currency container and the expandable currency
     * cell. hideLoading hides these same four views.
     */
    override fun showLoading() {
        findViewById<TextView>(R.id.txt_total_rental_value_approx).show()
        findViewById<LinearLayout>(R.id.container_rental_total_currencies).show()
        findViewById<TextView>(R.id.txt_total_pickup_value_approx).show()
        findViewById<ExpandableAlertCellView>(R.id.expalert_payable_today_currencies).show()
    }

    override fun hideLoading() {
        findViewById<TextView>(R.id.txt_total_rental_value_approx).hide()
        findViewById<LinearLayout>(R.id.container_rental_total_currencies).hide()
        findViewById<TextView>(R.id.txt_total_pickup_value_approx).hide()
        findViewById<ExpandableAlertCellView>(R.id.expalert_payable_today_currencies).hide()
    }

    /**
     * Hides only the pickup total container. Every other value stays as last set, and no method
     * here shows the container again.
     */
    override fun showError() {
        findViewById<LinearLayout>(R.id.container_total_pickup).hide()

    }

    /**
     * Hides the extras list. Setting a new adapter later does not make it visible again.
     */
    override fun showEmptyState() {
        findViewById<RecyclerView>(R.id.recycler_view_extras).hide()

    }

}
