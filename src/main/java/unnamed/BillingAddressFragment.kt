/*
 * Shows a billing address capture screen and connects it to a presenter, which drives the toolbar,
 * fonts, status bar and card image through the view interface this fragment implements.
 * onViewCreated binds the inner address view to the country source and analytics, loads the medium
 * typeface, and builds the presenter from the fields and fragment arguments. It then binds the
 * presenter and sets the card logo. The confirm button reads the address from the inner view and
 * passes it to the presenter's onSubmit. analytics and countryRepository are lateinit and are read
 * in onViewCreated, so they must be set before the view is created.
 */
package unnamed

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.handset.threeds.R
import com.syralor.handset.threeds.billing_address.capture.view.BillingAddressUnbrandedView

class BillingAddressFragment : Fragment(), BillingAddressView {

    lateinit var analytics: AnalyticsLogger
    var listener: BillingAddressListener? = null
    lateinit var countryRepository: DataSourceProvider
    var billingAddress: BillingAddress? = null
    var countryCode: String? = null
    lateinit var mediumTypeface: Typeface
    lateinit var presenter: BillingAddressPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.billing_address_unbranded_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val billingView = ViewFinder.fromFragment(this, R.id.billing_address_view) as BillingAddressUnbrandedView
        billingView.bind(countryRepository, analytics)

        // This must run before anything that reads mediumTypeface, such as setupToolbar or
        // applyConfirmButtonFont, or the lateinit read throws.
        mediumTypeface = Typeface.createFromAsset(activity?.assets, "fonts/Roboto-Medium.ttf")

        val billingPresenter = BillingAddressPresenter(
            analytics,
            listener,
            billingAddress,
            countryCode,
            arguments?.getBoolean("args_use_google_places") ?: false
        )
        billingPresenter.bind(this)
        // A missing argument falls back to -1, and that value is still passed to
        // getCardLogoByColor.
        val cardTypeIndex = arguments?.getInt("args_card_type_index") ?: -1
        // The call goes through the presenter's view reference; if that reference is null, no logo
        // is set.
        billingPresenter.view?.setCardImage(UiUtils.getCardLogoByColor(cardTypeIndex).logoRes)
        // The lateinit presenter is assigned only here, after bind. The click listeners and
        // onDetach read it later.
        presenter = billingPresenter

        (ViewFinder.fromFragment(this, R.id.confirm) as MaterialButton).setOnClickListener {
            // The inner view is looked up again at click time, so the address reflects the fields
            // as they are when the user confirms.
            presenter.onSubmit((ViewFinder.fromFragment(this, R.id.billing_address_view) as BillingAddressUnbrandedView).getAddress())
        }
    }

    /**
     * The context is cast to AppCompatActivity, so the fragment must be hosted by one or this
     * throws ClassCastException.
     */
    override fun setupToolbar() {
        (context as AppCompatActivity).run {
            // this@BillingAddressFragment is needed here because inside run, this refers to the
            // activity.
            val toolbar = (ViewFinder.fromFragment(this@BillingAddressFragment, R.id.appBar) as AppBarLayout)
                .findViewById<Toolbar>(R.id.toolbar_with_shadow)
            setSupportActionBar(toolbar)

            // Toolbar title
            (ViewFinder.fromActivity(this, R.id.toolbar_textView) as TextView).typeface = mediumTypeface

            // Toolbar back button
            supportActionBar?.let {
                it.setHomeAsUpIndicator(R.drawable.ic_arrow_back_trans_24)
                it.setDisplayHomeAsUpEnabled(true)
                // The action bar title is cleared; the visible title is the separate text view
                // styled above.
                it.title = null
            }

            // Toolbar back button click listener
            toolbar.setNavigationOnClickListener {
                presenter.onBackClicked()
            }
        }
    }

    override fun applyConfirmButtonFont() {
        val confirm = ViewFinder.fromFragment(this, R.id.confirm) as MaterialButton
        confirm.typeface = mediumTypeface
    }

    override fun applyDarkStatusBar() {
        // Both status bar methods need an attached activity and context, since requireActivity and
        // requireContext throw otherwise.
        UiUtils.setStatusBarStyle(requireActivity(), false, ContextCompat.getColor(requireContext(), R.color.rc_primary_dark))
    }

    override fun applyLightStatusBar() {
        UiUtils.setStatusBarStyle(requireActivity(), true, ContextCompat.getColor(requireContext(), R.color.status_bar_color_white))
    }

    override fun setCardImage(cardLogo: Int) {
        (ViewFinder.fromFragment(this, R.id.card_image) as ImageView).setImageResource(cardLogo)
    }

    /**
     * The country code is set before the address is populated. Both steps are skipped when the
     * inner view has no presenter.
     */
    override fun showBillingAddress(countryCode: String, billingAddress: BillingAddress) {
        val billingView = ViewFinder.fromFragment(this, R.id.billing_address_view) as BillingAddressUnbrandedView
        val addressPresenter = billingView.presenter
        addressPresenter?.selectedCountryCode = countryCode
        addressPresenter?.populateAddress(billingAddress)
    }

    override fun onDetach() {
        // Unless the presenter reports finished, the status bar goes back to the dark style on
        // detach. The presenter must already be set, or the lateinit read throws.
        if (!presenter.finished) {
            presenter.view?.applyDarkStatusBar()
        }
        super.onDetach()
    }
}
