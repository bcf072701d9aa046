package unnamed

import com.syralor.handset.model.threeds.BillingAddress

/**
 * Receives what the billing address screens end with: the address the user confirmed, or leaving
 * the screen without one.
 */
interface BillingAddressListener {

    fun onBillingAddressSubmitted(billingAddress: BillingAddress)

    fun onBillingAddressCancelled()
}
