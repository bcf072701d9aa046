package unnamed

import com.syralor.handset.model.threeds.BillingAddress

/** The older billing address screen, told by its form fragment of the address the user confirmed. */
interface BillingAddressCallback {

    fun submitAddress(billingAddress: BillingAddress)
}
