/*
 * Hosts the billing address step of the booking flow in a single fragment, picked in
 * createFragment from an experiment flag and, for the unbranded variant, from the card type of the
 * booking in AppState. The fragment reports back through submitAddress, which starts the intent
 * for the step after BILLING_ADDRESS and closes this screen. Country picking also passes through
 * here: the billing address views start the countries list from their host activity with request
 * code 876, and onActivityResult forwards the picked country to the CountryListSelector last
 * registered with setCountryListSelector.
 */
package com.syralor.handset.bookingProcess.billing_address

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.handset.model.response.Booking
import com.syralor.network.response.Country
import com.syralor.handset.model.response.AlphabeticalItem
import unnamed.SingleFragmentActivity as BaseAppCompatActivity
import unnamed.BillingAddressCallback
import unnamed.BillingAddressHolderFragment
import unnamed.BillingAddressUnbrandedFragment
import unnamed.AppComponent
import unnamed.AppState
import unnamed.BookingIntentResolver as BookingStepIntentFactory
import unnamed.CountryListSelector

class BillingAddressCaptureActivity : BaseAppCompatActivity(), BillingAddressCallback {

    /**
     * Null until setCountryListSelector is called; a country picked while it is null is dropped by
     * the safe call in onActivityResult.
     */
    private var countryListSelector: CountryListSelector? = null

    override fun submitAddress(billingAddress: BillingAddress) {
        // The submitted address is not passed on here; the next step gets only the step pair.
        startActivity(
                BookingStepIntentFactory(this).resolveTwoStepIntent(AppState.BookingFlowStep.BILLING_ADDRESS,
                        AppState.BookingFlowStep.MAKE_BOOKING)
        )
        // Finishing removes this screen from the back stack, so going back from the next step does
        // not return to the form.
        finish()
    }

    override fun createFragment(): Fragment {
        // The experiment flag alone picks which fragment is shown.
        val experiments = AppComponent.get(this).experimentsModule().experiments.isEnabled(
                "apps-a-force_billing_address_unbranded_in_booking_path_ab")
        return if (experiments) {
            val bookingSession = AppState.get(this)
            val booking: Booking? = bookingSession?.booking
            // -1 stands for no session, no booking or no card at any link of the chain.
            val cardType: Int = booking?.getmCard()?.getmType() ?: -1
            BillingAddressUnbrandedFragment.newInstance(this, cardType)
        } else {
            BillingAddressHolderFragment.newInstance(this)
        }
    }

    override fun getAnalyticsKey(): String? {
        return null
    }

    // Receives the country picked in the list opened by the billing address views
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (null != data) {
            // 876 matches the request code used by showCountriesList in both views; cancelled
            // results and other codes are ignored.
            if (requestCode == 876 && resultCode == Activity.RESULT_OK) {
                val country = data.getParcelableExtra<AlphabeticalItem>("VALUE_PICKED")
                countryListSelector?.onCountrySelected(country as Country)
            }
        }
    }

    fun setCountryListSelector(countryListSelectorCallback: CountryListSelector) {
        countryListSelector = countryListSelectorCallback
    }

    /**
     * The intent carries no extras, because the booking is read from AppState when the fragment is
     * created.
     */
    object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, BillingAddressCaptureActivity::class.java)
        }
    }

}
