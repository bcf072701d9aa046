package unnamed

import com.syralor.handset.model.threeds.BillingAddress

/** Told how the billing address search ends. */
interface AddressSearchListener {

    /** The search was dismissed. */
    fun onCompleted()

    /** The user chose to type the address in by hand. */
    fun onEmpty()

    /** The user picked a suggestion and its full address was found. */
    fun onAddressFound(billingAddress: BillingAddress)
}
