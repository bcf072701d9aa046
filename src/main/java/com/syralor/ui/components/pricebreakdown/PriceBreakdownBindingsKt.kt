/*
 * Makes the price summary visible, shows the total with its prefix and suffix, sets both
 * call-to-action labels and makes the continue button call onGoToBookPressed.
 */
package com.syralor.ui.components.pricebreakdown

import android.view.View
import com.syralor.components.entities.common.PriceBreakdown
import unnamed.PriceBreakdownBinding
import unnamed.formatted

fun PriceBreakdownBinding.bind(priceBreakdown: PriceBreakdown, onGoToBookPressed: () -> Unit) = with(root) {
    visibility = View.VISIBLE
}.apply {
    totalPrefix.text = priceBreakdown.total.prefix
    totalPrice.text = priceBreakdown.total.price.formatted
    totalSuffix.text = priceBreakdown.total.suffix
    viewBreakdown.text = priceBreakdown.cta.viewBreakdown
    continueButton.text = priceBreakdown.cta.`continue`
    continueButton.setOnClickListener { onGoToBookPressed() }
}
