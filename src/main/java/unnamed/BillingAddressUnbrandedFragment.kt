/*
 * Registers with the capture activity as its country-list selector, so a picked country is
 * forwarded to the form. It shows a card logo chosen by the card type index that newInstance
 * stores in the arguments. The confirm button sends the address to the callback only when the form
 * returns one.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.syralor.handset.R
import com.syralor.handset.bookingProcess.billing_address.BillingAddressCaptureActivity
import com.syralor.handset.bookingProcess.billing_address.view.BillingAddressUnbrandedView
import com.syralor.network.response.Country

/**
 * The older billing address screen's unbranded form (BillingAddressUnbrandedView) under the logo of
 * the booking's card, and its confirm button, which hands a complete address to the screen.
 */
class BillingAddressUnbrandedFragment : Fragment(), CountryListSelector {

    var callback: BillingAddressCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.billing_address_unbranded_holder_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? BillingAddressCaptureActivity)?.setCountryListSelector(this)
        // The index is read from the arguments, so it is still there when the system recreates the
        // fragment; UiUtils maps it to a card logo, and that logo's logoRes is shown.
        // requireArguments throws if the fragment was made without a bundle.
        view.findViewById<ImageView>(R.id.card_image)
            .setImageResource(UiUtils.getCardLogoByColor(requireArguments().getInt("args_card_type_index")).logoRes)
        val form = view.findViewById<BillingAddressUnbrandedView>(R.id.billing_address_view)
        // Only a non-null address reaches the callback, and only while a callback is set.
        view.findViewById<View>(R.id.confirm).setOnClickListener { form.getAddress()?.let { callback?.submitAddress(it) } }
    }

    override fun onCountrySelected(country: Country) {
        // requireView is valid only between the creation and the destruction of the view, and
        // throws outside that span.
        requireView().findViewById<BillingAddressUnbrandedView>(R.id.billing_address_view).selectCountry(country)
    }

    companion object {
        /**
         * The card type goes into the arguments under the key that onViewCreated reads, while the
         * callback is set only as a field.
         */
        fun newInstance(callback: BillingAddressCallback, cardType: Int) = BillingAddressUnbrandedFragment().apply {
            this.callback = callback
            arguments = Bundle().apply { putInt("args_card_type_index", cardType) }
        }
    }
}
