package unnamed

import com.syralor.handset.model.threeds.BillingAddress

class BillingAddressPresenter(
    val tracker: AnalyticsTracker2,
    val addressListener: BillingAddressListener?,
    val billingAddress: BillingAddress?,
    val countryCode: String?,
    val isNewLabelEnabled: Boolean,
) {

  var view: BillingAddressView? = null

  fun bind(view: BillingAddressView?) {
    this.view = view
    tracker.trackScreen("BillingAddress")
    with(view) {
      this?.setUpToolbar()
      this?.setUpFields()
      this?.setUpSubmitButton()
    }
    // The saved address is shown only when both it and the country code are non-null.
    ifBothNotNull(billingAddress, countryCode) { safeBillingAddress, safeCountryCode ->
      with(view) { this?.showBillingAddress(safeCountryCode, safeBillingAddress) }
    }
  }

  fun onSubmit(billingAddress: BillingAddress?) {
    // A null address is not forwarded, but the click is still tracked.
    billingAddress?.let { addressListener?.onBillingAddressSubmitted(it) }
    tracker.trackEvent("BillingAddress", "BookNow", "Click", null)
  }
}
