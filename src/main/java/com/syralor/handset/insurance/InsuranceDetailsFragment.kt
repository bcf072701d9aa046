/*
 * Shows the full insurance and protection details for a car booking and passes user actions to an
 * InsurancePresenter, which fills the screen back through the InsuranceView setters below. The two
 * companion factories write the argument Bundle, and onViewCreated reads three of its flags that
 * pick the analytics key. Clicks on the add, remove, book, cancel, done and certificate controls
 * become presenter calls. Protection results go to the host activity, but only when it implements
 * ProtectionStatusListener. The presenter must be assigned before the view is created, and many
 * texts are translated through GPSTranslateAssets using the current Context.
 */
package com.syralor.handset.insurance

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syralor.handset.R
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.gson.ApiExtra
import com.syralor.handset.ui.ExpandableInfoLayout
import kotlinx.android.synthetic.main.fragment_insurance_details_rcar.*
import unnamed.AppComponent
import unnamed.AppComponentHolder
import unnamed.BaseFragment
import unnamed.CustomTabsLauncher
import unnamed.ExpandChangeRunnable
import unnamed.GPSTranslateAssets
import unnamed.InsuranceArgumentsHandler
import unnamed.InsurancePresenter
import unnamed.InsuranceView
import unnamed.ProtectionStatusListener
import unnamed.StringHelper
import unnamed.safeLet
import unnamed.hide
import unnamed.setVisible
import unnamed.show

class InsuranceDetailsFragment : BaseFragment(), InsuranceView, View.OnClickListener,
    ExpandableInfoLayout.OnExpandListener {

    /**
     * Must be set before onViewCreated runs; otherwise presenter.setListener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: InsurancePresenter
    /**
     * Stays null unless the attaching Context implements ProtectionStatusListener; the callbacks
     * use safe calls, so with no host they do nothing.
     */
    private var host: ProtectionStatusListener? = null

    private var fromProtectionCell: Boolean = false
    private var postBooking: Boolean = false
    private var fromSummary: Boolean = false

    /**
     * The checks run in order: protection cell without summary, then post booking, then summary,
     * then the default. For example, fromProtectionCell=true and fromSummary=false gives
     * "FullInsuranceDetailsCarDetailsPanel". Both true gives "FullInsuranceDetailsBookingSummary".
     * All false gives "FullInsuranceDetailsBookingPath".
     */
    override fun getAnalyticsKey(): String = "FullInsuranceDetails" + if(fromProtectionCell && !fromSummary) "CarDetailsPanel" else if (postBooking) "TripDetails" else if (fromSummary) "BookingSummary" else "BookingPath"

    override fun logToAnalyticsOnCreation(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        safeLet(context, arguments) { ctx: Context, args: Bundle ->
            insuranceNotAvailable.text = GPSTranslateAssets.getTranslation(ctx, getString(com.syralor.datepickernew.R.string.androidp_preload_warning_car_insurance))
            suppliersInsuranceLogo.setImageResource(com.syralor.datepickernew.R.drawable.ic_shield_fp_iteration_2)

            // These keys must match the factory keys exactly, including the "args." prefix on the
            // summary key. An absent key reads as false, so a post-booking instance ends up with
            // fromProtectionCell=false.
            fromProtectionCell = args.getBoolean("arg.from_protection_cell", false)
            postBooking = args.getBoolean("arg.post_booking", false)
            fromSummary = args.getBoolean("args.from_summary", false)
            // Runs only after the three flags are set, because getAnalyticsKey is built from them.
            logToAnalytics()
        }
        btn_add_protection.setOnClickListener(this)
        btn_remove_protection.setOnClickListener(this)

        btn_go_to_book_with_standard.setOnClickListener(this)
        btn_go_to_book_with_standard_accessible.setOnClickListener(this)
        btn_go_to_book_with_protection.setOnClickListener(this)
        btn_go_to_book_with_protection_accessible.setOnClickListener(this)

        tv_cancel.setOnClickListener(this)
        tv_done.setOnClickListener(this)
        btn_view_certificate.setOnClickListener(this)

        safeLet(InsuranceArgumentsHandler(this), arguments)

        // The presenter gets this view only after every click listener is attached.
        presenter.setListener(this)
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens. The normal and accessible variants of
        // each book button trigger the same presenter action.
        when (v?.id) {
            btn_add_protection.id,
            btn_go_to_book_with_protection.id,
            btn_go_to_book_with_protection_accessible.id -> presenter.addProtection()
            btn_remove_protection.id -> presenter.removeProtection()
            btn_go_to_book_with_standard.id,
            btn_go_to_book_with_standard_accessible.id -> presenter.goToBook()
            tv_cancel.id -> presenter.onCancelButtonClicked()
            // Done closes the activity directly rather than going through the presenter.
            tv_done.id -> activity?.finish()
            btn_view_certificate.id -> presenter.downloadGmCertButtonClicked()
        }
    }

    override fun setTitle(title: CharSequence) { vinsuranceDetailsTitle.text = title }
    override fun setExplanation(explanation: String?) { vinsuranceDetailsExplanation.text = explanation }
    /**
     * Translation needs a Context, so the text is set through safeLet with context.
     */
    override fun setSubtitle(subtitle: String?) = safeLet({ ctx: Context -> vinsuranceDetailsSubtitle.text = GPSTranslateAssets.getTranslation(ctx, subtitle) }, context)
    override fun setRemoveProtectionVisible(isVisible: Boolean) = btn_remove_protection.setVisible(isVisible)
    override fun setAddProtectionButtonText(text: String?) { btn_add_protection.text = text }
    override fun setFullInsuranceCell1(title: String?, description: String?) {
        vinsuranceDetailsCell1.setTitleAndSubtitle(title, "")
        vinsuranceDetailsCell1.setContent(description)
        vinsuranceDetailsCell1.setGACategory("FullInsurance")
        vinsuranceDetailsCell1.setGALabel("ExpandableCell1")
        vinsuranceDetailsCell1.setExpandableListener(this)
    }
    /**
     * Only the second cell's description is translated; cells 1 and 3 use the text as given.
     */
    override fun setFullInsuranceCell2(title: String?, description: String?) = safeLet({ ctx: Context ->
        vinsuranceDetailsCell2.setTitleAndSubtitle(title, "")
        vinsuranceDetailsCell2.setContent(GPSTranslateAssets.getTranslation(ctx, description))
        vinsuranceDetailsCell2.setGACategory("FullInsurance")
        vinsuranceDetailsCell2.setGALabel("ExpandableCell2")
        vinsuranceDetailsCell2.setExpandableListener(this)
    }, context)
    override fun setFullInsuranceCell3(title: String?, description: String?) {
        vinsuranceDetailsCell3.setTitleAndSubtitle(title, "")
        vinsuranceDetailsCell3.setContent(description)
        vinsuranceDetailsCell3.setGACategory("FullInsurance")
        vinsuranceDetailsCell3.setGALabel("ExpandableCell3")
        vinsuranceDetailsCell3.setExpandableListener(this)

    }
    override fun hideProtectionButton() = btn_go_to_book_with_protection.hide()
    /**
     * The normal and accessible standard buttons always get the same translated text.
     */
    override fun setStandardButtonsText(text: String?) = safeLet({ ctx: Context ->
        btn_go_to_book_with_standard.text = GPSTranslateAssets.getTranslation(ctx, text)
        btn_go_to_book_with_standard_accessible.text = GPSTranslateAssets.getTranslation(ctx, text)
    }, context)
    override fun setAddProtectionButtonEnabled(isEnabled: Boolean) = btn_add_protection.setVisible(isEnabled)
    override fun hideStandardButton() = btn_go_to_book_with_standard.hide()
    override fun hideCarInsuranceWarning() = car_insurance_warning_container.hide()
    /**
     * Both standard-button variants get the same event, so either one behaves the same.
     */
    override fun setStandardButtonsEvent(event: String?) {
        btn_go_to_book_with_standard.setEvent(event)
        btn_go_to_book_with_standard_accessible.setEvent(event)
    }
    override fun hideBookingSummary() { fragmentInsuranceBookingDetails.visibility = View.GONE }
    override fun setProtectionButtonsText(text: String?) = safeLet({ ctx: Context ->
        btn_go_to_book_with_protection.text = GPSTranslateAssets.getTranslation(ctx, text)
        btn_go_to_book_with_protection_accessible.text = GPSTranslateAssets.getTranslation(ctx, text)
    }, context)
    override fun enableGoToBookButtons() {
        btn_go_to_book_with_standard.setVisible(true)
        btn_go_to_book_with_protection.setVisible(true)
    }
    /**
     * A null or blank url is ignored and no custom tab is opened.
     */
    override fun openUrl(url: String?) {
        if (StringHelper.isNotBlank(url)) {
            val ksPolicyLink = Uri.parse(url)
            CustomTabsLauncher.launchCustomTab(context, ksPolicyLink)
        }
    }
    /**
     * Both the rcar and primary-country warning titles show the same text.
     */
    override fun setWarningTitles(title: String?) {
        confirmation_dialog_title_rcar.text = title
        confirmation_dialog_title_primary_country.text = title
    }
    override fun setProtectionButtonsEvent(event: String?) {
        btn_go_to_book_with_protection.setEvent(event)
        btn_go_to_book_with_protection_accessible.setEvent(event)
    }
    /**
     * The host is captured here rather than in the constructor, because the Context only exists
     * once the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ProtectionStatusListener) {
            host = context
        }
    }
    override fun onProtectionAdded() { host?.onProtectionAdded() }
    override fun onProtectionRemoved() { host?.onProtectionRemoved() }
    override fun onCancelRequested() { host?.cancel() }
    override fun hideDisclaimer() { insuranceDetailsDisclaimer.visibility = View.GONE }
    /**
     * Hides only the accessible pair; hideProtectionButton and hideStandardButton hide the other
     * pair.
     */
    override fun hideAccessibleButtons() {
        btn_go_to_book_with_standard_accessible.hide()
        btn_go_to_book_with_protection_accessible.hide()
    }
    override fun showAccessibleButtons() {
        btn_go_to_book_with_standard_accessible.setVisible(true)
        btn_go_to_book_with_protection_accessible.setVisible(true)
    }
    override fun hideCarDetails() { supplierDetails.visibility = View.GONE }
    override fun showCertificateButton() = btn_view_certificate.show()
    override fun onExpandChanged(view: View?, isExpanded: Boolean) {
        // A Handler built with no arguments posts to the calling thread's Looper, so the runnable
        // runs 200 ms later on that thread.
        Handler().postDelayed(ExpandChangeRunnable(isExpanded, view, this), 200L)
    }

    override fun setTermsText(ksPolicyText: String?) {
        // Taps on the policy span inside the terms text are sent to presenter.onPolicyClicked.
        insuranceDetailsTerms.text = GPSTranslateAssets.getPolicy(context, ksPolicyText, object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter.onPolicyClicked()
            }
        })
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        insuranceDetailsTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_insurance_details_rcar, container, false)

    /**
     * Returns true only when the country-warning experiment is on and the country from getCOR is
     * not "gb". For example, with the experiment on and hello null, the safe call gives null, and
     * null != "gb" returns true. With the experiment on and getCOR returning "gb", it returns
     * false.
     */
    fun shouldShowCountryWarning(): Boolean {
        val appContext = requireContext()
        if ((AppComponentHolder.from(appContext) as AppComponent).experimentsComponent().experiments.isCountryWarningEnabled()) {
            val helloContext = requireContext()
            val hello: Hello? = (AppComponentHolder.from(helloContext) as AppComponent).helloComponent().helloRepository.getHello()
            if (hello?.getCOR() != "gb") {
                return true
            }
        }
        return false
    }

    companion object {

        /**
         * Builds a booking-path instance. arg.post_booking is not written, so postBooking reads
         * false in onViewCreated.
         */
        fun newInstance(
            extra: Extra,
            currency: Currency,
            fromProtectionCell: Boolean,
            fromSummary: Boolean,
            isVehicleBestPriceOrRcRecommends: Boolean,
            supplierName: String,
            saveQuote: Boolean

        ): InsuranceDetailsFragment {
            val insuranceDetailsFragment = InsuranceDetailsFragment()
            insuranceDetailsFragment.arguments = Bundle().apply {
                // The extra and the currency are stored as Parcelables under the "arg." keys.
                putParcelable("arg.extra", extra)
                putParcelable("arg.currency", currency)
                putBoolean("arg.from_protection_cell", fromProtectionCell)
                // Stored under "args.from_summary", the same key onViewCreated reads.
                putBoolean("args.from_summary", fromSummary)
                putBoolean("arg.is_vehicle_best_price_or_rc_recommends", isVehicleBestPriceOrRcRecommends)
                putString("arg.supplier_name", supplierName)
                putBoolean("arg.save_quote", saveQuote)
            }
            return insuranceDetailsFragment
        }

        /**
         * Builds a trip-details instance. arg.post_booking is always true here, so the analytics
         * key becomes "FullInsuranceDetailsTripDetails".
         */
        fun newPostBookingInstance(
            postBookingExtra: ApiExtra,
            pricePerDay: String?,
            priceTotal: String?,
            pricePerDayDisplay: String?,
            totalPricePerRentalDisplay: String?,
            supplierName: String?,
            protectionAdded: Boolean
        ): InsuranceDetailsFragment {
            val insuranceDetailsFragment = InsuranceDetailsFragment()
            insuranceDetailsFragment.arguments = Bundle().apply {
                putBoolean("arg.post_booking", true)
                // The post-booking extra is stored as a Serializable under
                // "arg.pos_booking_extra", so whatever reads it must use this exact key.
                putSerializable("arg.pos_booking_extra", postBookingExtra)
                // Only the per-day price is skipped when null; the other nullable strings are
                // written even when they are null.
                if (pricePerDay != null) {
                    putString("arg.price_per_day", pricePerDay)
                }
                putString("arg.price_total", priceTotal)
                putString("arg.price_per_day_display", pricePerDayDisplay)
                // These entries use the "args." prefix, unlike most keys here, so readers must use
                // the exact strings.
                putString("args.total_price_per_rental_display", totalPricePerRentalDisplay)
                putString("arg.supplier_name", supplierName)
                putBoolean("args.protection_added", protectionAdded)
            }
            return insuranceDetailsFragment
        }
    }
}
