/*
 * Registers itself with the hosting capture activity as its country-list selector, so a country
 * picked there reaches the form through onCountrySelected. The confirm button reads the form and
 * passes the result on only when getAddress returns an address.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syralor.handset.R
import com.syralor.handset.bookingProcess.billing_address.BillingAddressCaptureActivity
import com.syralor.handset.bookingProcess.billing_address.view.BillingAddressView
import com.syralor.network.response.Country

/**
 * The older billing address screen's branded form (BillingAddressView) and its confirm button, which
 * hands a complete address to the screen. The screen passes it the country picked in the list.
 */
class BillingAddressHolderFragment : Fragment(), CountryListSelector {

    var callback: BillingAddressCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.billing_address_holder_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? BillingAddressCaptureActivity)?.setCountryListSelector(this)
        val form = view.findViewById<BillingAddressView>(R.id.billing_address_view)
        // When getAddress returns null nothing is sent, and nothing is sent either while no
        // callback is set.
        view.findViewById<View>(R.id.confirm).setOnClickListener { form.getAddress()?.let { callback?.submitAddress(it) } }
    }

    override fun onCountrySelected(country: Country) {
        // Looks the form up again on each call; requireView throws if the view has not been
        // created yet or has already been destroyed.
        requireView().findViewById<BillingAddressView>(R.id.billing_address_view).selectCountry(country)
    }

    companion object {
        /**
         * Sets the callback directly on the new fragment as a field, and stores no arguments.
         */
        fun newInstance(callback: BillingAddressCallback) = BillingAddressHolderFragment().apply { this.callback = callback }
    }
}
