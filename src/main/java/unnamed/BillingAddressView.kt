/*
 * Calls that style the toolbar, confirm button and status bar, set the card logo, and fill in an
 * address with its country code.
 */
package unnamed

import com.syralor.handset.model.threeds.BillingAddress

/** The billing address screen that BillingAddressPresenter drives. */
interface BillingAddressView {

    fun setupToolbar()

    fun applyConfirmButtonFont()

    fun applyDarkStatusBar()

    fun applyLightStatusBar()

    fun setCardImage(cardLogo: Int)

    fun showBillingAddress(countryCode: String, billingAddress: BillingAddress)
}
