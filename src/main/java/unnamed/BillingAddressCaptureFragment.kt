package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syralor.handset.R
import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.handset.threeds.billing_address.capture.view.BillingAddressBrandedView

/**
 * The branded billing address screen: the address form, filled from billingAddress and countryCode
 * when both are given, and a confirm button that hands a complete address to the listener. The
 * host sets analytics and countryRepository before the view is created.
 */
class BillingAddressCaptureFragment : Fragment() {

    var listener: BillingAddressListener? = null
    lateinit var analytics: AnalyticsLogger
    lateinit var countryRepository: DataSourceProvider
    var billingAddress: BillingAddress? = null
    var countryCode: String? = null
    var autocompleteEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.billing_address_capture_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val form = view.findViewById<BillingAddressBrandedView>(R.id.billing_address_view)
        form.bind(countryRepository, analytics)
        val presenter = BillingAddressPresenter(analytics, listener, billingAddress, countryCode, autocompleteEnabled)
        analytics.trackScreen("BillingAddress")
        ifBothNotNull(billingAddress, countryCode) { address, code ->
            form.presenter?.selectedCountryCode = code
            form.presenter?.populateAddress(address)
        }
        view.findViewById<View>(R.id.confirm).setOnClickListener { presenter.onSubmit(form.getAddress()) }
    }
}
