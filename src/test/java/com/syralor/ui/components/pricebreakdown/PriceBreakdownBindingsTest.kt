/*
 * Robolectric test of PriceBreakdown updates and PriceBreakdownBinding. It starts from a breakdown
 * with a zero GBP total, adds two line items, and checks the section amounts and the new total. It
 * then inflates the binding under a MaterialComponents theme, binds the updated breakdown, and
 * checks the formatted total and that the continue callback runs on click.
 */
package com.syralor.ui.components.pricebreakdown

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.syralor.ui.R
import com.syralor.components.entities.common.LineItem
import com.syralor.components.entities.common.PayWhenType
import com.syralor.components.entities.common.Price
import com.syralor.components.entities.common.PriceBreakdown
import com.syralor.components.entities.common.PriceBreakdownCTA
import com.syralor.components.entities.common.PriceBreakdownTotal
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.PriceBreakdownBinding

@RunWith(RobolectricTestRunner::class)
class PriceBreakdownBindingsTest {

    private val breakdown = PriceBreakdown(
        displayCurrency = "GBP",
        total = PriceBreakdownTotal(suffix = "total", prefix = "Pay", price = Price(0.0, "GBP")),
        cta = PriceBreakdownCTA(viewBreakdown = "View breakdown", `continue` = "Continue")
    )

    @Test
    fun addedLineItemsRaiseTheirSectionAndTheTotalAndTheBarShowsIt() {
        // Setting the UK locale makes the GBP total format as "£17.50"; this setting applies to
        // the whole process.
        Locale.setDefault(Locale.UK)
        val updated = breakdown
            .updateWithAdditionalLineItem(LineItem(section = PayWhenType.PAYABLE_NOW, title = "Child seat", displayAmount = 12.5, chargedAmount = 12.5))
            .updateWithAdditionalLineItem(LineItem(section = PayWhenType.PAYABLE_AT_DESK, title = "GPS", displayAmount = 5.0, chargedAmount = null))
        assertEquals(12.5, updated.getSection(PayWhenType.PAYABLE_NOW)!!.displayPrice.amount, 0.0)
        // The at-desk item's charged amount is null and counts as 0.0, while its display amount of
        // 5.0 still adds to the total: 12.5 + 5.0 = 17.5.
        assertEquals(0.0, updated.getSection(PayWhenType.PAYABLE_AT_DESK)!!.chargedPrice.amount, 0.0)
        assertEquals(17.5, updated.total.price.amount, 0.0)

        // The theme wrapper is needed because Material components refuse to inflate without a
        // MaterialComponents theme.
        val binding = PriceBreakdownBinding.inflate(LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)), null, false)
        var continued = false
        // The lambda is the continue action, and clicking continueButton sets continued.
        binding.bind(updated) { continued = true }
        assertEquals("£17.50", binding.totalPrice.text.toString())
        assertEquals("Continue", binding.continueButton.text.toString())
        binding.continueButton.performClick()
        assertTrue(continued)
    }
}
