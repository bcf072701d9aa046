/*
 * Fills in a price breakdown summary. A caller reaches it through BookingSummaryView and either
 * writes preformatted strings into its labels or collapses and restores parts of it. The view
 * holds no state of its own. Every method writes straight to a child view that the Kotlin
 * synthetic accessors find in this layout's hierarchy, so the result depends only on the most
 * recent call for each child. The two extras lists show nothing until a caller attaches their
 * adapters.
 */
package com.syralor.handset.trips.priceBreakdownSummary.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.view_price_breakdown_summary.view.*
import unnamed.BookingSummaryView
import unnamed.ExtrasAdapter
import unnamed.PriceBreakdownItemsAdapter
import unnamed.gone
import unnamed.setVisible

/**
 * The only constructor takes a non-null AttributeSet, so this view is built from layout XML. It
 * inflates nothing itself, so every child id used below must already be in the layout that
 * declares it.
 */
class PriceBreakdownSummaryView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), BookingSummaryView {

    override fun setCarHireChargeValue(charge: String) {
        txt_car_hire_charge_value.text = charge
    }

    /**
     * A null total reaches the TextView as-is, and the TextView shows empty text.
     */
    override fun setTotalPriceValue(totalValue: String?) {
        txt_total_price_value.text = totalValue
    }

    override fun showPayableTodayAlert() {
        expalert_payable_today_currencies.setVisible()
    }

    /**
     * The approximate text and its currency container are hidden together, and
     * showTotalRentalApprox restores the same pair.
     */
    override fun hideTotalRentalApprox() {
        txt_total_rental_value_approx.gone()
        container_rental_total_currencies.gone()
    }

    /**
     * The divider goes away with the container, so no separator line is left above an empty space.
     */
    override fun hideFullProtection() {
        divider_full_protection.gone()
        container_full_protection.gone()
    }

    override fun hideDepositPaidApproxValue() {
        txt_deposit_paid_value_approx.gone()
    }

    override fun hideDepositPaid() {
        container_deposit_paid.gone()
    }

    override fun hidePayNowExtras() {
        recycler_view_pay_now_extras.gone()
    }

    override fun hideTotalPickupApproxValue() {
        txt_total_pickup_value_approx.gone()
    }

    override fun hideAlreadyPaidApproxValue() {
        txt_already_paid_value_approx.gone()
    }

    override fun showTotalRentalApprox() {
        txt_total_rental_value_approx.setVisible()
        container_rental_total_currencies.setVisible()
    }

    override fun hideExtras() {
        recycler_view_extras.gone()
    }

    /**
     * Each call builds a new vertical LinearLayoutManager on the application context and then sets
     * the animator and adapter. Calling this again replaces all three, and the previous adapter is
     * dropped.
     */
    override fun setRecyclerViewAdapter(adapter: PriceBreakdownItemsAdapter) {
        recycler_view_extras.layoutManager = LinearLayoutManager(getContext().applicationContext, LinearLayoutManager.VERTICAL, false)
        recycler_view_extras.itemAnimator = DefaultItemAnimator()
        recycler_view_extras.adapter = adapter
    }

    /**
     * Unlike the main extras list, this one gets no item animator and keeps the RecyclerView's
     * default animator.
     */
    override fun setPayNowExtrasRecyclerViewAdapter(adapter: ExtrasAdapter) {
        recycler_view_pay_now_extras.layoutManager = LinearLayoutManager(getContext().applicationContext, LinearLayoutManager.VERTICAL, false)
        recycler_view_pay_now_extras.adapter = adapter
    }

    override fun setPayableTodayAlertText(title: String, description: String) {
        expalert_payable_today_currencies.title.text = title
        expalert_payable_today_currencies.content.text = description
    }

    /**
     * Hiding the alert also makes the expandable divider visible. showPayableTodayAlert does not
     * hide that divider again.
     */
    override fun hidePayableTodayAlert() {
        expalert_payable_today_currencies.gone()
        divider_expandable.setVisible()
    }

    override fun showTotalPickup() {
        container_total_pickup.setVisible()
    }

    override fun hideTotalPickup() {
        container_total_pickup.gone()
    }

    override fun setDepositLabel(label: String) {
        sav_price_block_label_deposit.text = label
    }

    override fun setFullProtectionLabel(fullProtectionLabel: String) {
        sav_price_block_label_full_protection.text = fullProtectionLabel
    }

    /**
     * This method and setTotalLabel are not BookingSummaryView overrides, so a caller needs the
     * concrete PriceBreakdownSummaryView type to set these labels.
     */
    fun setPickupLabel(pickupLabel: String) {
        sav_price_block_label_total_at_pick_up.text = pickupLabel
    }

    fun setTotalLabel(totalLabel: String) {
        sav_price_block_label_total_price.text = totalLabel
    }

    override fun setCreditCardChargeValue(chargeValue: String) {
        sav_price_block_value_credit_card.text = chargeValue
    }

    override fun setDepositValue(depositValue: String) {
        sav_price_block_value_deposit.text = depositValue
    }

    override fun setFullProtectionValue(fullProtectionValue: String) {
        sav_price_block_value_full_protection.text = fullProtectionValue
    }

    override fun setTotalPayableAtPickupValue(pickupValue: String) {
        sav_price_block_value_total_pick_up.text = pickupValue
    }

    override fun setTotalPayableAtPickupValueApprox(pickupForeignCurrencyValue: String) {
        txt_total_pickup_value_approx.text = pickupForeignCurrencyValue
    }

    override fun setPaymentStatusLabel(paymentStatus: String) {
        sav_price_block_label_payment_status.text = paymentStatus
    }

    override fun setPaymentStatusValue(paymentStatusValue: String) {
        sav_price_block_value_payment_status.text = paymentStatusValue
    }

    override fun setPaymentStatusApproxLabel(paymentStatusApprox: String) {
        txt_already_paid_value_approx.text = paymentStatusApprox
    }

    override fun setDepositPaidValue(depositPaidValue: String) {
        sav_price_block_label_deposit_paid.text = depositPaidValue
    }

    override fun setDepositPaidApproxValue(depositPaidApproxValue: String) {
        txt_deposit_paid_value_approx.text = depositPaidApproxValue
    }
}
