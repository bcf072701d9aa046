/*
 * Shows billing address screens as fragments laid over the activity's content and removes them
 * again as the ThreeDsCallback events arrive. onAuthenticate shows BillingAddressFragment when
 * unbranded, otherwise BillingAddressCaptureFragment; both go under the capture tag. onResult
 * shows AddressSearchFragment under the search tag. onStarted removes the search fragment and
 * onFailed removes the capture fragment. Both look the fragment up by tag in the activity's
 * supportFragmentManager, so the two tags are the only link between adding and removing.
 */
package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.syralor.handset.model.threeds.BillingAddress

private const val TAG_THREEDS_BILLING_ADDRESS = "threeDsBillingAddressCaptureTag"

private const val TAG_THREEDS_BILLING_ADDRESS_SEARCH = "threeDsBillingAddressSearchTag"

class BillingAddressFragmentNavigator(
    private val activity: AppCompatActivity,
    private val unbranded: Boolean,
    private val cardType: Int?,
    private val analytics: AnalyticsLogger,
    countryRepository: CountryRepository,
    private val repository: PlacesRepository,
    private val useGooglePlaces: Boolean,
    private val autocompleteEnabled: Boolean): ThreeDsCallback {

    /**
     * The CountryRepository argument is kept under the DataSourceProvider type and handed to
     * whichever capture fragment is built.
     */
    private val countryRepository: DataSourceProvider = countryRepository

    override fun onAuthenticate(gatewayService: AddressCaptureListener?, billingAddress: BillingAddress?, str: String?) {
        val fragment: Fragment = if (unbranded) {
            // A null cardType is sent as -1 under "args_card_type_index"; for example, a card type
            // of 2 is passed through as 2.
            val i = cardType ?: -1
            BillingAddressFragment().apply {
                arguments = Bundle().apply {
                    putInt("args_card_type_index", i)
                    putBoolean("args_use_google_places", useGooglePlaces)
                }
                analytics = this@BillingAddressFragmentNavigator.analytics
                listener = gatewayService
                countryRepository = this@BillingAddressFragmentNavigator.countryRepository
                this.billingAddress = billingAddress
                countryCode = str
            }
        } else BillingAddressCaptureFragment().apply {
            listener = gatewayService
            analytics = this@BillingAddressFragmentNavigator.analytics
            countryRepository = this@BillingAddressFragmentNavigator.countryRepository
            this.billingAddress = billingAddress
            countryCode = str
            autocompleteEnabled = this@BillingAddressFragmentNavigator.autocompleteEnabled
        }

        // Both branches use the same tag, so onFailed removes whichever of the two fragments was
        // added here.
        addFragment(fragment, TAG_THREEDS_BILLING_ADDRESS)
    }

    override fun onResult(point: AddressSearchListener?) {
        // Here a null cardType becomes 0, not the -1 used in onAuthenticate.
        val i = cardType ?: 0
        val fragment = AddressSearchFragment().apply {
            // A null listener leaves the fragment's own listener value untouched.
            if (point != null) listener = point
            this.repository = this@BillingAddressFragmentNavigator.repository
            analyticsHelper = this@BillingAddressFragmentNavigator.analytics
            arguments = Bundle().apply {
                putInt("cardType", i)
                putBoolean("unbranded", unbranded)
            }
        }

        addFragment(fragment, TAG_THREEDS_BILLING_ADDRESS_SEARCH)
    }

    override fun onStarted() {
        removeFragmentByTag(TAG_THREEDS_BILLING_ADDRESS_SEARCH)
    }

    override fun onFailed() {
        removeFragmentByTag(TAG_THREEDS_BILLING_ADDRESS)
    }

    /**
     * Adds over android.R.id.content, so the fragment overlays the current content rather than
     * replacing it. The back stack entry uses the same tag, so Back undoes the add. commit
     * schedules the transaction rather than running it at once.
     */
    private fun addFragment(fragment: Fragment, tag: String) {
        with(activity.supportFragmentManager) {
            beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                add(android.R.id.content, fragment, tag)
                addToBackStack(tag)
                commit()
            }
        }
    }

    /**
     * Does nothing when no fragment carries the tag; otherwise it removes the one fragment that
     * findFragmentByTag returns.
     */
    private fun removeFragmentByTag(tag: String) {
        with(activity.supportFragmentManager) {
            val fragment = findFragmentByTag(tag)
            if (fragment != null)
                beginTransaction().apply {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    remove(fragment)
                    commit()
                }
        }
    }
}
