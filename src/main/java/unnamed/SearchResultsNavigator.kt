/*
 * Implements SearchResultsView on an Android context and a FragmentManager, turning presenter
 * calls into fragment transactions, activity launches, styled text and analytics events. Fragment
 * state is read back from the back stack (title, countItems) and from the "closed_location" tag
 * (hasUpdates), which showOpeningTimes sets when it adds the closed-location fragment.
 * Booking-flow navigation goes through one BookingIntentResolver per instance. Tracking goes
 * through the AnalyticsLogger taken from AnalyticsProvider. The filters and sort-by fragments
 * slide up into the shared container and join the back stack under named entries.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.LocaleList
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syralor.datepickernew.R
import com.syralor.handset.controllers.SyraLorApp
import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.Vehicle
import com.syralor.handset.openingtimes.model.AppLocationOpeningTimesRS
import com.syralor.handset.search.closedLocation.fragment.ClosedLocationFragment
import com.syralor.handset.searchresults.SearchResultsActivity
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class SearchResultsNavigator(
    val context: Context,
    val fragmentManager: FragmentManager
) : SearchResultsView {

    /**
     * Created once with the navigator, and used by showEmptyState and showLocationDetails.
     */
    val analytics: AnalyticsLogger =
        AnalyticsProvider(context).tracker
    val intentFactory = BookingIntentResolver(context)

    /**
     * Reads the name of the top back-stack entry, so callers need at least one entry; with a count
     * of 0 the requested index is -1.
     */
    override val title: String?
        get() {
            return fragmentManager
                .getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name
        }

    /**
     * True while the fragment that showOpeningTimes adds is attached under its tag.
     */
    override fun hasUpdates(): Boolean =
        fragmentManager.findFragmentByTag("closed_location") != null

    /**
     * Applies the textSubheading appearance over the full length of title.
     */
    override fun formatPrice(title: String): SpannableString {
        val ss = SpannableString(title)
        ss.setSpan(
            TextAppearanceSpan(context, R.attr.textSubheading),
            0,
            title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    override fun formatDateRange(
        formatter: DateTimeFormatter,
        start: DateTime,
        end: DateTime
    ): SpannableString {
        // Prints both ends with the same formatter as "<start> - <end>", then colours all of the
        // text white.
        val text = String.format("%s - %s", formatter.print(start), formatter.print(end))
        val ss = SpannableString(text)
        ss.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),
            0,
            ss.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    /**
     * Launches the booking flow from the search-result step to the car-details step.
     */
    override fun refresh() {
        intentFactory.resolveTwoStepIntent(
            AppState.BookingFlowStep.SEARCH_RESULT,
            AppState.BookingFlowStep.CAR_DETAILS,
        ).apply {
            context.startActivity(this)
        }
    }

    /**
     * Launches the same two-step intent as refresh, but with the "key.go.to.important.info" extra
     * set to true.
     */
    override fun hideLoading() {
        val intent = intentFactory.resolveTwoStepIntent(
            AppState.BookingFlowStep.SEARCH_RESULT,
            AppState.BookingFlowStep.CAR_DETAILS,
        ).putExtra("key.go.to.important.info", true)
        context.startActivity(intent)
    }

    /**
     * Builds a new filter manager on each call, passing the three flags through unchanged.
     */
    override fun buildVehicleList(
        vehicles: List<Vehicle>,
        isAll: Boolean,
        isDiscounted: Boolean,
        isCheapest: Boolean
    ): VehicleFilterManager {
        return VehicleFilterManager(
            ExperimentsProvider(ExperimentsRepository.getInstance(context)),
            isAll,
            isDiscounted,
            isCheapest,
            VehicleFilterHelper(TagHelper(), AppContextHolder(context), VehicleResourceProvider(context)),
            vehicles,
        )
    }

    override fun countItems(): Int = fragmentManager.backStackEntryCount

    override fun clearSelection() {
    }

    override fun isOpenBetween(
        response: AppLocationOpeningTimesRS,
        start: DateTime,
        end: DateTime
    ): Boolean {
        PayloadHolder(4, 0)
        val openingTimes = response.toOldAppOpeningTimesRS()
        // Both calendars use UTC, so their fields follow the instants' UTC values.
        val pickup = Calendar
            .getInstance(TimeZone.getTimeZone("UTC"))
            .apply {
                timeInMillis = start.millis
            }

        val dropoff = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            timeInMillis = end.millis
        }

        // Returns false as soon as the converted times report the pickup or drop-off flag.
        // Otherwise it compares the pickup day's opening hours with the drop-off day's drop-off
        // hours.
        return when {
            openingTimes.isOpenAtRequestedDateTime -> false
            openingTimes.isDropOffAtRequestedDateTime -> false
            else -> {
                // The drop-off day index comes from matching the locale's short weekday name
                // against the Monday-first list; for example, in English "Tue" gives 1.
                val currentLocale = LocaleList.getDefault()[0]
                val shortWeekDays = HandsetUtils.getShortWeekdaysFromMonday(currentLocale)
                val pickupIndex =
                    PayloadHolder.dayOfWeekIndex(openingTimes, pickup, dropoff)
                val dropoffDay =
                    SimpleDateFormat("E", currentLocale).format(dropoff.time)
                val dropOffDayIndex = shortWeekDays.toList().indexOf(dropoffDay)

                // True when the pickup day has no opening hours but the drop-off day has drop-off
                // hours. isDropOffNotOpen is the mirror case, so days that are both empty or both
                // filled give false.
                val isPickupNotOpen =
                    PayloadHolder.isEmptyArray(
                        openingTimes.getaccessTimes()[pickupIndex].openingHours
                    ) &&
                            !PayloadHolder.isEmptyArray(
                                openingTimes.getaccessTimes()[dropOffDayIndex].getDropOffHours()
                            )
                val isDropOffNotOpen =
                    !PayloadHolder.isEmptyArray(
                        openingTimes.getaccessTimes()[pickupIndex].openingHours
                    ) &&
                            PayloadHolder.isEmptyArray(
                                openingTimes.getaccessTimes()[dropOffDayIndex].getDropOffHours()
                            )
                isPickupNotOpen || isDropOffNotOpen
            }
        }
    }

    override fun showOpeningTimes(
        response: AppLocationOpeningTimesRS,
        listener: SearchResultsPresenter
    ) {
        val bundle = Bundle().apply {
            putParcelable(
                "args_app_opening_times",
                response.toOldAppOpeningTimesRS()
            )
        }

        ClosedLocationFragment().apply {
            navigationListener = listener
            arguments = bundle
        }.run {
            // The tag check stops repeated calls from stacking a second fragment.
            // commitAllowingStateLoss lets the commit run even after state has been saved.
            if (this@SearchResultsNavigator.fragmentManager.findFragmentByTag("closed_location") == null) {
                this@SearchResultsNavigator.fragmentManager.beginTransaction()
                    .add(R.id.closed_location_container, this@run, "closed_location")
                    .addToBackStack("")
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun showError(message: String) {
        // Does nothing unless the context is a SearchResultsActivity. The message is then tracked
        // as a screen only when the application is a SyraLorApp.
        val activity = context as? SearchResultsActivity ?: return
        (context.applicationContext as? SyraLorApp)?.trackScreen(activity, message)
    }

    override fun showEmptyState() =
        analytics.trackEvent("SearchResults", "RentalInfo", "Click", "1")

    override fun showLocationDetails(action: String, name: String, label: String, value: String) {
        analytics.trackEvent(action, name, label, value)
    }

    override fun search(filters: Search, listener: FiltersListener) {
        FiltersFragment().apply {
            // The listener and current filters are set on the selection before the fragment is
            // added.
            selection.listener = listener
            selection.filters = listener.currentFilters()
            arguments = Bundle().apply { putParcelable("search", filters) }
        }.run {
            // Nothing is added when no unique tag comes back.
            val tag = AppHelpers.getUniqueFragmentName(this@SearchResultsNavigator.fragmentManager, this) ?: return
            this@SearchResultsNavigator.fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_up_no_alpha,
                    0,
                    0,
                    R.anim.slide_out_down_no_alpha
                )
                .add(com.google.android.material.R.id.container, this@run, tag)
                .addToBackStack("back_stack.filters")
                .commitAllowingStateLoss()
        }
    }

    override fun showDialog(title: String, value: String) {
        // The pair goes to the Crashlytics log only when dev settings are off.
        if (!Logger3.devSettings()) {
            FirebaseCrashlytics.getInstance().log("$title: $value")
        }
    }

    override fun showBookingDetails(
        booking: Booking?,
        sortType: SortByFragment.SortType,
        callback: SearchResultsPresenter
    ) {
        val bundle = Bundle().apply {
            putParcelable("arg.booking", booking)
            putSerializable("arg.sortType", sortType)
        }

        SortByFragment().apply {
            arguments = bundle
            listener = callback
        }.run {
            // Unlike the add used for filters, replace removes whatever fills the container. The
            // class name serves as the tag.
            val transactionTag = SortByFragment::class.java.simpleName

            this@SearchResultsNavigator.fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_up_no_alpha,
                    0,
                    0,
                    R.anim.slide_out_down_no_alpha
                )
                .replace(com.google.android.material.R.id.container, this@run, transactionTag)
                .addToBackStack("back_stack.sort_by")
                .commitAllowingStateLoss()
        }
    }

}
