/*
 * Drives the billing-address screen: bind stores the view, logs the screen and styles the view,
 * and submit and back clicks are logged and forwarded to the optional listener.
 */
package unnamed

import com.syralor.handset.model.threeds.BillingAddress

class BillingAddressPresenter(
    val tracker: AnalyticsLogger,
    val addressListener: BillingAddressListener?,
    val billingAddress: BillingAddress?,
    val countryCode: String?,
    val isNewLabelEnabled: Boolean,
) {

  var view: BillingAddressView? = null

  /** Set once an address went to the listener: the screen then leaves its status bar as it is. */
  var finished = false

  fun bind(view: BillingAddressView?) {
    this.view = view
    tracker.trackScreen("BillingAddress")
    with(view) {
      this?.setupToolbar()
      this?.applyLightStatusBar()
      this?.applyConfirmButtonFont()
    }
    ifBothNotNull(billingAddress, countryCode) { safeBillingAddress, safeCountryCode ->
      with(view) { this?.showBillingAddress(safeCountryCode, safeBillingAddress) }
    }
  }

  fun onSubmit(billingAddress: BillingAddress?) {
    // A null address only logs the click; a non-null one sets finished before the listener is
    // called, so the flag is already true inside that callback.
    billingAddress?.let { finished = true; addressListener?.onBillingAddressSubmitted(it) }
    tracker.trackEvent("BillingAddress", "BookNow", "Click", null)
  }

  fun onBackClicked() {
    tracker.trackEvent("BillingAddress", "Back", "Click", null)
    addressListener?.onBillingAddressCancelled()
  }
}
