/*
 * Runs a vehicle search results screen: it builds a request from the booking session's search,
 * sends it through the search repository and feeds each response into a VehicleFilterManager. It
 * then subscribes to that manager's vehicle data stream, doing so again only when the stream
 * object changes. Loading state is held in isLoading, isSearching, firstLoad and hasLoadedResults,
 * and every subscription goes into one DisposableBag, so resetLoading cancels pending work.
 * initSearch has to run before any search, because it creates the ResultsLoader that
 * setUpResultsList receives with a non-null assertion. Reload, sort changes, time changes and
 * paging all end in startSearch, and a chosen vehicle is written back into the shared
 * BookingSessionData.
 */
package unnamed

import android.text.SpannableString
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Place
import com.syralor.handset.model.response.Vehicle
import com.syralor.handset.model.response.ZeroResultsLocationIds
import com.syralor.handset.model.response.gson.AppSearchRS_AdditionalInfo
import com.syralor.handset.model.response.gson.VehiclePromotion
import com.syralor.handset.repository.search.AppSearchRS
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import io.reactivex.internal.observers.BiConsumerSingleObserver

/**
 * The presenter implements the selection, filter, sort and navigation listener interfaces itself,
 * so it hands `this` to VehicleListUpdater, OpeningTimesResultHandler and the filter and sort
 * screens opened through tracker.
 */
class SearchResultsPresenter(b: BookingSessionState, c: SearchResultsNavigator, d: DefaultTextProvider, openingTimesRepository: OpeningTimesRepository, searchRepo: VehicleSearchRepository, helloRepo: HelloStore, experimentsRepo: ExperimentsProvider, analyticsHelper: AnalyticsLogger, vehicleSearchListener: FilterActions) : BasePresenter2<SearchResultsScreenView>(1), SearchResultsContract, VehicleSelectionListener, FiltersListener, FilterActions, SortSelectionListener, NavigationListener {
    private val openingTimesRepository: OpeningTimesRepository
    private val searchRepo: VehicleSearchRepository
    private val helloRepo: HelloStore
    private val experimentsRepo: ExperimentsProvider
    private val analyticsHelper: AnalyticsLogger
    val searchState: BookingSessionState
    /**
     * Page size sent with every request made while no fresh search is flagged. After each
     * response, a displayed count of exactly 10 also triggers the LoadingDuration event.
     */
    private val EXTENSION_VALUE: kotlin.Int = 10
    /**
     * Stays null until the first response. applySearchResponse builds the model through
     * tracker.buildVehicleList on that first response and calls setVehicles on it for later ones.
     */
    var resultsModel: VehicleFilterManager? = null
    /**
     * Reads attachedView again on every access, so it is null once the view detaches. Calls made
     * with `?.` are then skipped, while those made with `!!` throw.
     */
    private val viewMarker: SearchResultsScreenView? get() = attachedView
    private var resultsListener: ResultsReadyListener? = null
    var pageIndex: kotlin.Int = 0
    var resultsOffset: kotlin.Int = 0
    var vehicleCount: kotlin.Int = 0
    var totalResults: kotlin.Int = 0
    var resultsLoader: ResultsLoader? = null
    /**
     * Stamped only when initSearch or onSelectionCleared starts a fresh search. It is the base for
     * the ResultsFilterLoading duration.
     */
    private var searchStartedAt: DateTime? = null
    /**
     * Armed by restartSearch, passed once to setVehicles and then cleared, so only the first
     * update after a fresh search sees it as true.
     */
    private var firstLoad: kotlin.Boolean = false
    /**
     * Set on every startSearch and cleared only by a successful response or by resetLoading.
     * resetLoading does nothing while this is false.
     */
    var isLoading: kotlin.Boolean = false
    /**
     * Marks a fresh search and stays true until resetLoading clears it. While it is set, requests
     * send -1 as the count and each response is treated as complete.
     */
    var isSearching: kotlin.Boolean = false
    /**
     * Set once a response covers all results. After that, onSelectionCleared does nothing and
     * setResultsListener replays the model at once.
     */
    private var hasLoadedResults: kotlin.Boolean = false
    /**
     * Copied from the latest response's additionalInfo and written into the session whenever a
     * vehicle is chosen or removed.
     */
    private var rentalCover: kotlin.Boolean = false
    var moreCarsAvailable: kotlin.Boolean = true
    private var sortType: SortByFragment.SortType = SortByFragment.SortType.RECOMMENDED
    /**
     * Identity of the stream last subscribed, which stops applySearchResponse from subscribing
     * twice to the same object. resetLoading clears it so the next response subscribes again.
     */
    private var subscribedUpdater: Any? = null
    val disposables: DisposableBag = DisposableBag()
    /**
     * Presenter creation time, used as the base for the LoadingDuration event.
     */
    private val createdAt: DateTime = DateTime()
    val tracker: SearchResultsView = c
    private val resources: DefaultTextProvider
    private val vehicleSearchListener: FilterActions
    override fun attachView(view: SearchResultsScreenView) {
        super.attachView(view)
    }

    /**
     * Acts only while a request is in flight. It clears both flags and disposes every subscription
     * in the bag: the search request, the vehicle stream and any opening-times lookup. A late
     * response is therefore dropped, and the adapter is not refreshed when isLoading is false.
     */
    fun resetLoading() {
        if (isLoading) {
            viewMarker?.refreshAdapter()
            isLoading = false
            isSearching = false
            disposables.clear()
            subscribedUpdater = null
        }
    }

    /**
     * A null vehicle list is treated as empty. On the first call the model is built from the
     * pay-local flag and whether the pickup place is an airport, which is false when there is no
     * pickup place. Later calls pass the current flags to the existing model.
     */
    fun applySearchResponse(rs: AppSearchRS) {
        val vehicles: List<Vehicle> = rs.vehicles ?: emptyList()
        val model: VehicleFilterManager? = resultsModel
        if (model == null) {
            val payLocal: kotlin.Boolean = searchState.getSessionData().isPayLocal
            val pickupPlace: Place? = searchState.getSessionData().search.getPickUpPlace()
            val isAirport: kotlin.Boolean = if (pickupPlace != null) pickupPlace.isAirport() else false
            resultsModel = tracker.buildVehicleList(vehicles, payLocal, isAirport, hasLoadedResults)
        } else {
            model.setVehicles(vehicles, hasLoadedResults, isSearching, firstLoad)
            firstLoad = false
        }
        // Each time a response is applied with a title equal to "Debit Card", the payment-cards
        // option under that title is checked and the view is refreshed with invalidation.
        if (searchState.title() == "Debit Card") showItems(listOf(FilterOption(FilterCategory.PAYMENT_CARDS, searchState.title(), true)), true)
        val updater = resultsModel?.vehiclesData
        // Uses a reference comparison, so a model that keeps the same stream object across
        // responses keeps a single subscription.
        if (updater != null && updater !== subscribedUpdater) {
            subscribedUpdater = updater
            val observer = updater.observe().subscribe(VehicleListUpdater(this))
            disposables.add(observer)
        }
    }

    /**
     * With promotion pricing enabled and at least one promotion, the first promotion's
     * after-promotion prices overwrite the package prices. The vehicle is then stored in the
     * booking the same way onVehicleSelected does it. This method ends with stopTracking and
     * hideLoading, not with clearSelection and refresh.
     */
    override fun onVehicleRemoved(vehicle: Vehicle) {
        if (experimentsRepo.isPromotionPricingEnabled() && vehicle.getVehiclePromotionInfo() != null && !vehicle.getVehiclePromotionInfo().vehiclePromotions.isEmpty()) {
            val promotionPrice: VehiclePromotion = vehicle.getVehiclePromotionInfo().vehiclePromotions.get(0) as VehiclePromotion
            var price: Double? = null
            if (promotionPrice.afterPromotionPrice != null) price = promotionPrice.afterPromotionPrice!!.amount
            // If afterPromotionPrice is null, the base price is set to itself and so stays the
            // same. An amount of 0.0 leaves the price as it was. An amount of 24.5 becomes the
            // base price 24.5.
            if (promotionPrice.afterPromotionPrice == null || price != 0.0) vehicle.getmPackage().getmPrice().setBasePrice(if (promotionPrice.afterPromotionPrice != null) promotionPrice.afterPromotionPrice!!.amount else vehicle.getmPackage().getmPrice().getBasePrice())
            var priceInPrefCurrency: Double? = null
            if (promotionPrice.afterPromotionPrice != null) priceInPrefCurrency = promotionPrice.afterPromotionPrice!!.amountInPrefCurrency
            // The display price is stored as text, so amountInPrefCurrency 31.0 becomes "31.0". A
            // zero amount is skipped just as it is for the base price.
            if (promotionPrice.afterPromotionPrice == null || priceInPrefCurrency != 0.0) vehicle.getmPackage().getmPrice().setmPrice(if (promotionPrice.afterPromotionPrice != null) promotionPrice.afterPromotionPrice!!.amountInPrefCurrency.toString() else vehicle.getmPackage().getmPrice().getmPrice())
        }
        val data: BookingSessionData = searchState.getSessionData()
        data.booking.setmVehicle(vehicle)
        // Extras and the list of available extras are cleared so that anything chosen for the
        // previously stored vehicle does not stay attached to the booking.
        data.booking.setmExtras(null)
        data.extrasAvailable = null
        data.booking.setmAllExtras(null)
        // Recomputed only after the new vehicle is stored, so the flag is read from the updated
        // booking.
        data.isPayLocal = BookingUtils.isPayLocal(data.booking)
        // Pickup and drop-off ids come from the vehicle's package, and null is passed when the
        // package is missing.
        data.booking.getmPickupPlace().setIdFromVehicle(vehicle.getmPackage()?.getmPickupLocationId())
        data.booking.getmDropoffPlace().setIdFromVehicle(vehicle.getmPackage()?.getmDropoffLocationId())
        data.isRentalCover = rentalCover
        resultsLoader?.stopTracking()
        tracker.hideLoading()
    }

    /**
     * The fresh-search flags are armed only when no fresh search is already flagged, so firstLoad
     * is not re-armed in the middle of one. The request always starts at offset 0.
     */
    fun restartSearch() {
        viewMarker?.refreshAdapter()
        viewMarker?.showProgress()
        if (!isSearching) {
            firstLoad = true
            isSearching = true
        }
        startSearch(0)
    }

    /**
     * resetLoading runs first so that an in-flight request and its subscriptions are gone before
     * page 0 is requested again.
     */
    override fun reload() {
        resetLoading()
        viewMarker?.hideOverlays()
        restartSearch()
    }

    /**
     * A non-null reference replaces the subtitle and skips the date title completely. Otherwise,
     * different pickup and drop-off ids give "Pickup - Dropoff", equal or missing drop-off ids
     * give the pickup name alone, and a missing pickup id gives "". The ids are compared with
     * case.
     */
    fun updateSearchTitle() {
        val titleOverride: String? = searchState.reference
        if (titleOverride != null) {
            viewMarker?.showSubtitle(titleOverride)
            return
        }
        val search: Search = searchState.getSessionData().search
        val pickupPlace: Place? = search.getPickUpPlace()
        val pickupId: String? = if (pickupPlace == null) null else pickupPlace.getId(searchState.getSessionData().isPayLocal)
        val dropOffPlace: Place? = search.getDropOffPlace()
        val dropOffId: String? = if (dropOffPlace == null) null else dropOffPlace.getId(searchState.getSessionData().isPayLocal)
        val subtitle: String
        if (pickupId != null && dropOffId != null && pickupId != dropOffId) {
            subtitle = search.getPickUpPlace().getmName() + " - " + search.getDropOffPlace().getmName()
        } else if (pickupId != null) {
            subtitle = search.getPickUpPlace().getmName()
        } else {
            subtitle = ""
        }
        viewMarker?.showSubtitle(tracker.formatPrice(subtitle))
        // The date range title is formatted with the pattern supplied by resources, from the
        // search's pickup and drop-off times.
        val dateTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern(resources.getDateFormatPattern())
        val start: DateTime = search.getPickUpAt()
        val end: DateTime = search.getDropOffAt()
        val title: SpannableString = tracker.formatDateRange(dateTimeFormatter, start, end)
        viewMarker?.showTitle(title)
    }

    /**
     * Creates the ResultsLoader from the session segments and refreshes the session. When getKey
     * is true it reports the notification event, and for a valid search it passes each place field
     * to showDialog, with null or empty values replaced by "FreeTextSearch" and times given as
     * epoch milliseconds.
     */
    fun initSearch() {
        val segments: List<ResultGroup> = searchState.getSegments()
        resultsLoader = ResultsLoader(this, analyticsHelper, segments)
        SearchSessionUtils.refreshSession(searchState.getSessionData())
        val fromNotification: kotlin.Boolean = searchState.getKey()
        if (fromNotification) tracker.showLocationDetails("Notification", "AbandonedSearch", "InteractedNavBar", "1")
        val currentSearch: Search? = searchState.getSessionData().search
        if (currentSearch != null && currentSearch.isValid()) {
            val pickupCountry: String? = searchState.getSessionData().search.getPickUpPlace().getmCountry()
            val pickupCity: String? = searchState.getSessionData().search.getPickUpPlace().getmCity()
            val pickupLocation: String? = searchState.getSessionData().search.getPickUpPlace().getmName()
            val dropoffCountry: String? = searchState.getSessionData().search.getDropOffPlace().getmCountry()
            val dropoffCity: String? = searchState.getSessionData().search.getDropOffPlace().getmCity()
            val dropoffLocation: String? = searchState.getSessionData().search.getDropOffPlace().getmName()
            tracker.showDialog("Pickup Country", if (pickupCountry == null || pickupCountry.isEmpty()) "FreeTextSearch" else pickupCountry)
            tracker.showDialog("Pickup City", if (pickupCity == null || pickupCity.isEmpty()) "FreeTextSearch" else pickupCity)
            tracker.showDialog("Pickup location", if (pickupLocation == null || pickupLocation.isEmpty()) "FreeTextSearch" else pickupLocation)
            tracker.showDialog("Dropoff Country", if (dropoffCountry == null || dropoffCountry.isEmpty()) "FreeTextSearch" else dropoffCountry)
            tracker.showDialog("Dropoff City", if (dropoffCity == null || dropoffCity.isEmpty()) "FreeTextSearch" else dropoffCity)
            tracker.showDialog("Dropoff location", if (dropoffLocation == null || dropoffLocation.isEmpty()) "FreeTextSearch" else dropoffLocation)
            tracker.showDialog("Pickup time", searchState.getSessionData().search.getPickUpAt().getMillis().toString())
            tracker.showDialog("Dropoff time", searchState.getSessionData().search.getDropOffAt().getMillis().toString())
            tracker.showError("SearchResults")
        }
        updateSearchTitle()
        viewMarker?.setUpClickListeners()
        val pickupPlace: Place? = searchState.getSessionData().search.getPickUpPlace()
        val dropoffPlace: Place? = searchState.getSessionData().search.getDropOffPlace()
        val isPayLocal: kotlin.Boolean = searchState.getSessionData().isPayLocal
        // true only when pick-up and drop-off share the same location id
        val showSearch: kotlin.Boolean
        // Ignores case, unlike updateSearchTitle. A pickup id that fails FilterGroups.hasText
        // gives false, so two missing ids never count as a match.
        if (pickupPlace == null || dropoffPlace == null) {
            showSearch = false
        } else {
            val pickupId: String? = pickupPlace.getId(isPayLocal)
            showSearch = FilterGroups.hasText(pickupId) && pickupId.equals(dropoffPlace.getId(isPayLocal), ignoreCase = true)
        }
        viewMarker?.setUpResultsList(showSearch, searchState.getSessionData().isPayLocal, resultsLoader!!)
        // Every init resets the sort to RECOMMENDED and shows its label.
        sortType = SortByFragment.SortType.RECOMMENDED
        val sortLabel: String = resources.getSortLabel(sortType)
        viewMarker?.showBottomBarTitle(sortLabel)
        val settings: Hello? = helloRepo.get()
        // The pager bar is hidden only when settings exist and turn display rules off. With null
        // settings it is left as it is.
        if (settings != null && !settings.isRunDisplayRulesEnabled()) viewMarker?.hidePagerBar()
        // With a valid state, a fresh search starts only if none is flagged, and searchStartedAt
        // is stamped first. Otherwise the search continues from the number of vehicles displayed,
        // which is 0 without a model.
        if (searchState.isValid()) {
            if (!isSearching) {
                searchStartedAt = DateTime()
                restartSearch()
            }
        } else startSearch(resultsModel?.getDisplayedVehicles()?.size ?: 0)
    }

    /**
     * `page` is an offset: the number of vehicles already shown. A flagged fresh search first
     * hides progress and shows the loading footer through onStop. When helloRepo returns null, no
     * request is sent and isLoading stays true.
     */
    fun startSearch(page: kotlin.Int) {
        if (isSearching) {
            hideProgress()
            onStop()
        }
        isLoading = true
        val loadedVehicles = resultsModel?.getDisplayedVehicles()
        // Suppliers are pushed only while nothing is displayed and either no fresh search is
        // flagged or the state is valid. segmentCount chooses between updateSuppliers and
        // showSuppliers.
        if ((loadedVehicles == null || loadedVehicles.size == 0) && (!isSearching || searchState.isValid())) {
            if (searchState.segmentCount()) viewMarker?.updateSuppliers(searchState.getSessionData().search.getSuppliers() ?: emptyList()) else viewMarker?.showSuppliers(searchState.getSessionData().search.getSuppliers() ?: emptyList())
        }
        val settings: Hello? = helloRepo.get()
        if (settings != null) {
            // The count is -1 while isSearching and 10 otherwise. A null sort value is sent as an
            // empty string.
            val request = AppSearchRequest(searchState.getSessionData().search.getDriverAge(), searchState.getSessionData().search.getPickUpAt(), searchState.getSessionData().search.getDropOffAt(), searchState.getSessionData().search.getPickUpPlace(), searchState.getSessionData().search.getDropOffPlace(), page, if (isSearching) -1 else EXTENSION_VALUE, true, isSearching, searchState.isEnabled, searchState.isEditable, sortType.value ?: "", searchState.getSessionData().search.getBookingReason(), settings)
            val single = searchRepo.doRequest(request)
            // One callback handles both outcomes, and the success branch always applies the
            // response before it clears isLoading or touches the view.
            val observer = BiConsumerSingleObserver<AppSearchRS> { rs: AppSearchRS?, error: Throwable? ->
                if (rs != null) {
                    applySearchResponse(rs)
                    isLoading = false
                    viewMarker?.onResultsUpdated()
                    viewMarker?.hideFooter()
                    val model: VehicleFilterManager? = resultsModel
                    if (model != null) {
                        val displayed = model.getDisplayedVehicles()
                        // For example, a response arriving 1500 ms after the presenter was
                        // created, with exactly 10 vehicles displayed, reports "1500".
                        if (displayed != null && displayed.size == EXTENSION_VALUE) tracker.showLocationDetails("SearchResults", "LoadingDuration", "Duration", (DateTime().getMillis() - createdAt.getMillis()).toString())
                    }
                    val vehicles: List<Vehicle>? = rs.vehicles
                    // Only an empty list leads to the zero-results path. A null list falls through
                    // to the normal branch, even though applySearchResponse treated it as empty.
                    if (vehicles != null && vehicles.isEmpty()) {
                        val zeroResultsMessage = rs.zeroResultsMessage
                        if (zeroResultsMessage != null) {
                            viewMarker?.showSearchMessage(zeroResultsMessage.getTitle(), zeroResultsMessage.getSubtitle())
                        } else {
                            val zeroResultsLocationIds: ZeroResultsLocationIds? = rs.zeroResultsLocationIds
                            val pickUpLocationId: kotlin.Int? = zeroResultsLocationIds?.getPickUpLocationId()
                            val dropOffLocationId: kotlin.Int? = zeroResultsLocationIds?.getDropOffLocationId()
                            // The opening-times lookup runs only when both location ids are
                            // present and equal. Its result goes to OpeningTimesResultHandler, a
                            // failure leads to showNoResults, and progress stays visible while the
                            // lookup is pending.
                            if (pickUpLocationId != null && dropOffLocationId != null && pickUpLocationId == dropOffLocationId) {
                                val locationId: kotlin.Int = pickUpLocationId
                                val from: Calendar = searchState.getSessionData().search.getPickUpAt().toCalendar(Locale.getDefault())
                                val to: Calendar = searchState.getSessionData().search.getDropOffAt().toCalendar(Locale.getDefault())
                                val openingTimes = openingTimesRepository.getOpeningTimes(locationId, from, to, true)
                                val handler = OpeningTimesResultHandler(this)
                                val consumer = openingTimes.subscribe({ handler(it) }, { showNoResults() })
                                disposables.add(consumer)
                                viewMarker?.showProgress()
                            } else showNoResults()
                        }
                    } else {
                        val message = rs.messageBanner
                        if (message != null) viewMarker?.showLocations(message.getTitle(), message.getBody())
                        val booking: Booking = searchState.getSessionData().booking
                        val additionalInfo: AppSearchRS_AdditionalInfo? = rs.additionalInfo
                        booking.otherSuppliersCanAcceptDebitCards = if (additionalInfo != null) additionalInfo.isDebitCardAllowed else false
                        // A server length of 0 is worked out locally. A 33-day span whose Period
                        // has one month gives 34 days, and a 6-day span gives 6. A missing
                        // additionalInfo gives 0.
                        searchState.getSessionData().bookingLength = if (rs.additionalInfo != null && rs.additionalInfo!!.bookingLength == 0) {
                            val pickupDate: DateTime = searchState.getSessionData().search.getPickUpAt()
                            val dropoffDate: DateTime = searchState.getSessionData().search.getDropOffAt()
                            val days: kotlin.Int = Days.daysBetween(pickupDate, dropoffDate).getDays()
                            val period = Period(pickupDate, dropoffDate)
                            // a rental spanning at least a month counts one extra day
                            if (period.getYears() <= 0 && period.getMonths() <= 0) days else days + 1
                        } else if (rs.additionalInfo != null) rs.additionalInfo!!.bookingLength else 0
                        // Without additionalInfo, the best supplier becomes null and rentalCover
                        // becomes false, so values from an earlier response are overwritten.
                        searchState.getSessionData().bestSupplier = if ((rs.additionalInfo != null)) rs.additionalInfo!!.bestSupplier else null
                        rentalCover = (if ((rs.additionalInfo != null)) rs.additionalInfo!!.isRentalCover else false)
                        if (!rs.runDisplayRules) viewMarker?.hidePagerBar()
                        totalResults = rs.resultsTotal
                        moreCarsAvailable = rs.moreCarsAvailable
                        // A resultsTotal of 0 shows no results even when the vehicle list is not
                        // empty.
                        if (totalResults == 0) showNoResults() else {
                            // Results count as complete when the displayed count reaches the
                            // total, for example 40 of 40, or when a fresh search is flagged.
                            // Completion notifies the listener, marks hasLoadedResults, sends
                            // IDLE_WITH_ALL_VEHICLES and reports the time since searchStartedAt.
                            if ((resultsModel?.getDisplayedVehicles()?.size ?: 0) >= totalResults || isSearching) {
                                resultsListener?.onResultsReady(resultsModel)
                                hasLoadedResults = true
                                val loader: ResultsLoader? = resultsLoader
                                if (loader != null) {
                                    loader.stateEvents.send(ListCallbacks.State.IDLE_WITH_ALL_VEHICLES)
                                }
                                val startedAt: DateTime? = searchStartedAt
                                if (startedAt != null) tracker.showLocationDetails("ResultsFilterLoading", "LoadingDuration", "Duration", (DateTime().getMillis() - startedAt.getMillis()).toString())
                            }
                            viewMarker?.hideLoading()
                            // While more cars are available, the rows are appended. Otherwise the
                            // adapter is refreshed, the same response is applied to the model a
                            // second time, and the filtered list is rebuilt with notification.
                            if (rs.moreCarsAvailable) showVehicles(rs.vehicles, false) else {
                                viewMarker?.refreshAdapter()
                                applySearchResponse(rs)
                                showItems(emptyList(), true)
                            }
                        }
                    }
                }
                // Every error is logged. Only ErrorInfo reaches the view: code 101 shows the
                // supplier text and any other code the generic text. isLoading stays true after an
                // error.
                if (error != null) {
                    Logger2.log("SearchResultsPresenter", error.getLocalizedMessage(), true)
                    if (error is ErrorInfo) {
                        val code: kotlin.Int = error.code
                        if (code == 101) viewMarker!!.showError(resources.getSupplierErrorText()) else viewMarker!!.showError(resources.getGenericErrorText())
                    }
                }
            }
            // The observer itself goes into the bag, so resetLoading disposes it and a response
            // that arrives later is ignored.
            single.subscribe(observer)
            disposables.add(observer)
        }
    }

    /**
     * The primary text is used as a format string with the filter label, so "%s" becomes the
     * label.
     */
    override fun showMessage(filterLabel: String) {
        var text: String? = resources.getPrimaryText()
        try {
            text = java.lang.String.format(text, filterLabel)
        } catch (e: java.lang.Exception) {
            // keep the unformatted text
        }
        viewMarker!!.showError(text!!)
    }

    /**
     * Requests the next page from the current displayed count. With 10 vehicles shown, offset 10
     * is requested.
     */
    override fun onResultsChanged() {
        viewMarker?.hideLocations()
        updateSearchTitle()
        val page: kotlin.Int = resultsModel?.getDisplayedVehicles()?.size ?: 0
        startSearch(page)
    }

    /**
     * Writes the same session fields as onVehicleSelected's counterpart, without any promotion
     * repricing, and then refreshes through tracker.
     */
    override fun onVehicleSelected(vehicle: Vehicle) {
        tracker.clearSelection()
        val data: BookingSessionData = searchState.getSessionData()
        data.booking.setmVehicle(vehicle)
        data.booking.setmExtras(null)
        data.extrasAvailable = null
        data.booking.setmAllExtras(null)
        data.isPayLocal = BookingUtils.isPayLocal(data.booking)
        data.booking.getmPickupPlace().setIdFromVehicle(vehicle.getmPackage()?.getmPickupLocationId())
        data.booking.getmDropoffPlace().setIdFromVehicle(vehicle.getmPackage()?.getmDropoffLocationId())
        data.isRentalCover = rentalCover
        resultsLoader?.stopTracking()
        tracker.refresh()
    }

    override val isFullyLoaded: kotlin.Boolean
        get() = hasLoadedResults

    override fun getResults(): FilterManager? {
        return resultsModel
    }

    /**
     * When results are already complete, the new listener receives the model at once, so a
     * listener registered late does not miss it.
     */
    override fun setResultsListener(bh: ResultsReadyListener?) {
        resultsListener = bh
        if (hasLoadedResults && bh != null) bh.onResultsReady(resultsModel)
    }

    /**
     * Needs an attached view because of the non-null assertion.
     */
    override fun onStart() {
        viewMarker!!.hideFooter()
    }

    /**
     * Also called by startSearch whenever a fresh search is flagged, and it needs an attached
     * view.
     */
    override fun onStop() {
        viewMarker!!.showLoadingFooter()
    }

    /**
     * Clears the search state and any filter selections in the model.
     */
    override fun onPause() {
        searchState.clear()
        searchState.reset()
        resultsModel?.clearSelections()
    }

    /**
     * Sorts are compared by identity, so picking the current sort does nothing. Any other sort
     * clears the list and searches again from offset 0.
     */
    override fun setSortType(sortType: SortByFragment.SortType) {
        if (sortType === this.sortType) return
        this.sortType = sortType
        val sortLabel: String = resources.getSortLabel(sortType)
        viewMarker?.showBottomBarTitle(sortLabel)
        viewMarker?.hideOverlays()
        viewMarker?.clearResults()
        restartSearch()
    }

    /**
     * The filtered list is always rebuilt, and listeners are notified only when invalidate is
     * true.
     */
    override fun updateView(invalidate: kotlin.Boolean) {
        viewMarker?.refreshAdapter()
        resultsModel?.refreshFilteredVehicles()
        if (invalidate) resultsModel?.notifyVehicles()
    }

    /**
     * Does nothing once results are fully loaded. Otherwise it cancels pending work and restarts
     * only when the state is invalid and no fresh search is flagged, the reverse of the validity
     * check in initSearch.
     */
    override fun onSelectionCleared() {
        if (hasLoadedResults) return
        resetLoading()
        viewMarker?.showProgress()
        if (!searchState.isValid()) {
            if (!isSearching) {
                searchStartedAt = DateTime()
                restartSearch()
            }
        }
    }

    /**
     * Each option's checked state is set by its category and name. A null or empty list only
     * refreshes the view.
     */
    override fun showItems(items: List<FilterOption>?, persistent: kotlin.Boolean) {
        if (items != null && !items.isEmpty()) for (item: FilterOption in items) {
            resultsModel?.setItemChecked(item.category, item.name, item.checked)
        }
        updateView(persistent)
    }

    /**
     * Returns false when there is no model or no result to test.
     */
    override fun handleResult(filters: ArrayList<FilterOption>, result: FilterOption?): kotlin.Boolean {
        val model: VehicleFilterManager? = resultsModel
        return if (model != null && result != null) model.matchesFilters(filters, result) else false
    }

    override fun hideProgress() {
        viewMarker!!.hideProgress()
    }

    /** The options of the filter groups shown, with their checked state. */
    override fun currentFilters(): List<FilterOption> =
        resultsModel?.getVisibleGroups()?.values?.flatMap { group -> group.values.map { FilterOption(group.category, it.key, it.checked) } } ?: emptyList()

    override fun applyFilter(selection: FilterSelection) {
        showItems(selection.filters, true)
    }

    /**
     * A value of false is ignored, and only true triggers a full reload.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) reload()
    }

    fun getSortValues(): SortValues = SortValues(sortType)

    /** The closed-location screen changed the dates: it closes, the title takes them and the search runs again. */
    override fun onTimesChanged() {
        viewMarker?.popFragment()
        updateSearchTitle()
        restartSearch()
    }

    fun onFilterClicked() {
        tracker.search(searchState.getSessionData().search, this)
    }

    fun onSortClicked() {
        tracker.showBookingDetails(searchState.getSessionData().booking, sortType, this)
    }

    fun onEmptyOverlayClicked() {
        tracker.showEmptyState()
    }

    fun onOfflineImageClicked() {
        reload()
    }

    fun onRetryClicked() {
        reload()
    }

    /**
     * Reports the "NoResultsFallback" error through tracker and hides the progress indicator and
     * the bars.
     */
    fun showNoResults() {
        tracker.showError("NoResultsFallback")
        viewMarker?.hideProgressAndBars()
    }

    /**
     * Wraps the vehicles between a header carrying the segments and a footer, so 3 vehicles make 5
     * items. true replaces the list, false appends to it, and a null list changes nothing.
     */
    fun showVehicles(items: List<Vehicle>?, showDetails: kotlin.Boolean) {
        if (items != null) {
            val groups: List<ResultGroup> = searchState.getSegments()
            val resultItems: ArrayList<SearchResultItem> = ArrayList()
            val header = SearchResultItem(SearchResultType.HEADER, null, ResultHeader(ArrayList()), groups, false)
            val footer = SearchResultItem(SearchResultType.FOOTER, null, null, null, true)
            resultItems.add(header)
            for (item: Vehicle in items) resultItems.add(SearchResultItem(SearchResultType.BODY, item, null, null, true))
            resultItems.add(footer)
            if (showDetails) viewMarker?.showResults(resultItems) else viewMarker?.appendResults(resultItems)
        }
    }

    init {
        searchState = b
        resources = d
        this.openingTimesRepository = openingTimesRepository
        this.searchRepo = searchRepo
        this.helloRepo = helloRepo
        this.experimentsRepo = experimentsRepo
        this.analyticsHelper = analyticsHelper
        this.vehicleSearchListener = vehicleSearchListener
    }
}
