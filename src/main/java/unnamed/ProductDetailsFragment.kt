/*
 * Fragment that shows grouped important information fetched over the network, with a set of action
 * buttons chosen by a mode argument. onViewCreated reads the request params and the mode from the
 * arguments and builds an InfoPresenter with this fragment as its view. It then shows the summary
 * and subscribes to the request through ImportantInfoResultHandler. The DetailsView callbacks add
 * views into details_section_container. The stored subscription is disposed in onDestroyView, and
 * the button handlers cast the host activity to CarInformationActivity or CarDetailsActivity.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.R
import com.syralor.handset.model.response.SupportedCard
import com.syralor.handset.search.CarDetailsActivity
import com.syralor.handset.search.cargroupedinformation.model.AppGroupedImportantInfoRQParams
import com.syralor.handset.search.cargroupedinformation.model.ImportantInfoSection
import com.syralor.handset.search.cargroupedinformation.view.CustomExpandCollapseLayout
import com.syralor.handset.trips.CarInformationActivity
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity
import com.syralor.handset.ui.analytics.GAEventTrackedButton
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * Shows the grouped important information of a car together with the terms and save quote buttons.
 */
class ProductDetailsFragment : BaseFragment(), DetailsView {
    /**
     * Stays null until onViewCreated finds arguments; every use goes through a safe call, so
     * without arguments nothing is fetched.
     */
    var presenter: InfoPresenter? = null

    /**
     * Read from the arguments. Mode 1 selects the terms-only buttons, and NO_MODE also picks the
     * analytics key in showImportantInfo.
     */
    var mode = NO_MODE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.details_info_modal, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the subscription saved in onViewCreated, so no fetch result is delivered after
        // the views are gone.
        presenter?.disposable?.let { DisposableHelper.dispose(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // The arguments must hold an AppGroupedImportantInfoRQParams under this key, because
            // the cast is to a non-null type.
            val appGroupedImportantInfoRQParams = arguments?.getSerializable("args.app_grouped_important_info_rq_params") as AppGroupedImportantInfoRQParams
            val densityDpi = resources.displayMetrics.densityDpi
            // getInt yields 0 for a missing key, which equals NO_MODE, so the elvis default only
            // applies when arguments is null.
            mode = arguments?.getInt("args.mode")
                    ?: NO_MODE
            presenter = InfoPresenter(GroupedImportantInfoRequest(RequestHeaderProvider(requireContext()),
                    appGroupedImportantInfoRQParams,
                    getDensityString(densityDpi)), BackgroundSchedulers.io, MainScheduler.get(), activity as Activity)
            presenter?.attachView(this)
            presenter?.attachedView()?.showSummary()
            presenter?.apply {
                // Errors reaching this observer go to Functions.ON_ERROR_MISSING, not to any
                // handler in this class.
                val observer = ConsumerSingleObserver(Consumer(ImportantInfoResultHandler(this)), Functions.ON_ERROR_MISSING)
                // The request runs on ioScheduler and its result is delivered on mainScheduler,
                // where the handler can touch views.
                request.fetchGroupedImportantInfo().subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(observer)
                // Kept so that onDestroyView can dispose it.
                disposable = observer
            }
            // Mode 1 shows only the terms and conditions button
            if (mode == 1) {
                presenter?.attachedView()?.showTermsOnlyMode()
            } else {
                presenter?.attachedView()?.showSaveQuoteMode()
            }
        }
    }

    /**
     * Maps densityDpi to a resource bucket name. DENSITY_MEDIUM (160) and unlisted values such as
     * 420 take the else branch and yield "xhdpi".
     */
    private fun getDensityString(densityDpi: Int): String {
        return when (densityDpi) {
            DisplayMetrics.DENSITY_LOW -> "ldpi"
            DisplayMetrics.DENSITY_HIGH -> "hdpi"
            DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
            DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
            DisplayMetrics.DENSITY_XXXHIGH -> "xxxhdpi"
            else -> "xhdpi"
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Logs analytics each time the fragment becomes visible, not just once.
        if (isVisibleToUser) {
            logToAnalytics()
        }
    }

    override fun getAnalyticsKey(): String {
        return "CarImportantInformation"
    }

    override fun logToAnalyticsOnCreation(): Boolean {
        return true
    }

    override fun showSummary() {
        // If summary_section is not found, the nullable cast yields null and nothing happens.
        val summarySection = FragmentViews.findView(this, R.id.summary_section) as LinearLayout?
        summarySection?.visible(true)
    }

    override fun hideSummary() {
        val summarySection = FragmentViews.findView(this, R.id.summary_section) as LinearLayout?
        summarySection?.visible(false)
    }

    /**
     * Inflated with a null parent, so the root's layout_ parameters are not applied before
     * addView.
     */
    override fun addDetailsSection() {
        (FragmentViews.findView(this, R.id.details_section_container) as LinearLayout).addView(layoutInflater.inflate(R.layout.details_section, null))
    }

    override fun showImportantInfo(iconUrl: String,
                                   title: String,
                                   subTitle: String,
                                   identifier: String,
                                   sectionsList: List<ImportantInfoSection>) {
        // Mode 0 yields "ImportantInformationCarDetails"; any other mode, including 1, yields
        // "CarImportantInformation".
        val analyticsKey = if (mode == NO_MODE) "ImportantInformationCarDetails" else "CarImportantInformation"
        val importantInfoLayout = CustomExpandCollapseLayout(requireContext(), iconUrl, title, subTitle, identifier, analyticsKey)
        for (section in sectionsList) {
            // Sections without images get the driver-age layout. Sections with images get
            // important_info_modal with one card image per entry.
            if (section.imagesList == null) {
                val driverAgeInfoItem = layoutInflater.inflate(R.layout.car_based_driver_age_fragment, null)
                // A blank title only hides the title view; its text is still set on the next line.
                if (section.title.isNullOrBlank()) {
                    driverAgeInfoItem.findViewById<View>(R.id.title).visible(false)
                }
                driverAgeInfoItem.findViewById<TextView>(R.id.title).text = section.title
                // Paragraphs are separated by a blank line, so ["a", "b"] becomes "a\n\nb".
                driverAgeInfoItem.findViewById<TextView>(R.id.info).text = section.contentList.joinToString(separator = "\n\n")
                (findChildView(R.id.content_container, importantInfoLayout) as LinearLayout).addView(driverAgeInfoItem)
            } else {
                val importantInfoModal = LayoutInflater.from(context).inflate(R.layout.important_info_modal, null)
                // Every imagesList element must be a String, since each one is cast before it is
                // wrapped in a SupportedCard.
                val cards = Array<SupportedCard>(section.imagesList.size) { SupportedCard(section.imagesList[it] as String) }
                CardImages.createCardImageViews(importantInfoModal?.findViewById(R.id.role_icons), context, null, false, cards)
                if (section.title.isNullOrBlank()) {
                    importantInfoModal.findViewById<View>(R.id.title).visible(false)
                }
                importantInfoModal.findViewById<TextView>(R.id.title).text = section.title
                importantInfoModal.findViewById<TextView>(R.id.info).text = section.contentList.joinToString(separator = "\n\n")
                (findChildView(R.id.content_container, importantInfoLayout) as LinearLayout).addView(importantInfoModal)
            }
        }
        (FragmentViews.findView(this, R.id.details_section_container) as LinearLayout).addView(importantInfoLayout)
    }


    override fun openTermsAndConditions() {
        // The host decides the source. A CarInformationActivity passes its trip; any other host
        // must be a CarDetailsActivity and passes the booking from AppState.
        if (activity is CarInformationActivity) {
            val activity = activity as CarInformationActivity
            activity.startActivity(TermsAndConditionsActivity.intentFromTrip(activity, activity.trip))
        } else {
            val activity = activity as CarDetailsActivity
            activity.startActivity(TermsAndConditionsActivity.intentFromBooking(activity, AppState.from(activity).booking))
        }
    }

    /**
     * Shows the terms and save quote buttons and hides terms_and_conditions. Save quote sets
     * isSaveQuote, then shows the rental cover quote dialog if the booking already has the policy,
     * and otherwise continues to the next step.
     */
    override fun showSaveQuoteMode() {
        (FragmentViews.findView(this, R.id.terms_button) as GAEventTrackedButton).visible(true)
        (FragmentViews.findView(this, R.id.save_quote_button) as GAEventTrackedButton).visible(true)
        (FragmentViews.findView(this, R.id.terms_and_conditions) as GAEventTrackedButton).visible(false)
        (FragmentViews.findView(this, R.id.terms_button) as GAEventTrackedButton).setOnClickListener { openTermsAndConditions() }
        (FragmentViews.findView(this, R.id.save_quote_button) as GAEventTrackedButton).setOnClickListener { AppState.from(activity as CarDetailsActivity).isSaveQuote = true; if (AppState.from(activity as CarDetailsActivity).booking.isRentalCoverPolicyAdded) dismissDetails() else closeDetails() }
    }

    /**
     * Only terms_and_conditions is shown here, and clicking it opens the terms.
     */
    override fun showTermsOnlyMode() {
        (FragmentViews.findView(this, R.id.terms_button) as GAEventTrackedButton).visible(false)
        (FragmentViews.findView(this, R.id.save_quote_button) as GAEventTrackedButton).visible(false)
        (FragmentViews.findView(this, R.id.terms_and_conditions) as GAEventTrackedButton).visible(true)
        (FragmentViews.findView(this, R.id.terms_and_conditions) as GAEventTrackedButton).setOnClickListener { openTermsAndConditions() }
    }

    override fun closeDetails() {
        // Both this method and dismissDetails require the host to be a CarDetailsActivity.
        val activity = activity as CarDetailsActivity
        activity.continueToNextStep()
    }

    override fun dismissDetails() {
        val activity = activity as CarDetailsActivity
        activity.showRentalCoverQuoteDialog()
    }

    companion object {
        const val NO_MODE = 0
    }
}
