/*
 * A compound price breakdown view. It inflates its own layout into itself when it is built, and
 * its setters write a total label and three price strings into text views of that layout.
 */
package com.syralor.handset.amend.summary.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralor.datepickernew.R

/**
 * Only the two-argument constructor exists, so the view is built from XML attributes, not from a
 * context alone.
 */
class AmendPriceBreakdownViewVarB constructor(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs) {

    init {
        val layoutInflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.view_price_breakdown_amend_additional_fees_var_b, this)
    }

    fun setTotalLabel(totalLabel: String) {
        findViewById<TextView>(R.id.payble_today_label).text = totalLabel
    }

    /**
     * A null price clears the text view. The same holds for the two setters below.
     */
    fun setTotalPrice(totalPrice: String?) {
        findViewById<TextView>(R.id.total_value).text = totalPrice
    }

    fun setPayableTodayPrice(payableToday: String?) {
        findViewById<TextView>(R.id.payable_today_value).text = payableToday
    }

    fun setPayableAtPickupPrice(payableOnPickup: String?) {
        findViewById<TextView>(R.id.payable_at_pickup_value).text = payableOnPickup
    }
}
