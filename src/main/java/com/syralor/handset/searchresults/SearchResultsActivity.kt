/*
 * Shows vehicle search results and acts as the view a SearchResultsPresenter drives. onCreate
 * reads the intent extras and the stored Hello flags, packs them into SearchResultsValues, builds
 * the presenter with its repositories, attaches itself and starts the search. After that the
 * presenter calls back through the SearchResultsScreenView methods here to show progress, fill or
 * clear the adapter, switch the list footer and open overlays or loading fragments. Scroll
 * listeners copy list positions into presenter fields, and the idle-scroll check reads them to
 * decide whether to request the next page. Back presses are logged and then routed by presenter
 * state.
 */
package com.syralor.handset.searchresults

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syralor.datepickernew.R
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Supplier
import com.syralor.handset.search.date_picker.view.SearchFormDateAndTimeView

import unnamed.AppComponent
import unnamed.AppState
import unnamed.BaseBookingActivity
import unnamed.DateRangeListener
import unnamed.DateRangeListenerHost
import androidx.core.content.ContextCompat
import unnamed.AnalyticsProvider
import unnamed.AppComponentHolder
import unnamed.ServiceLocator
import unnamed.DefaultOpeningTimesRepository
import unnamed.DefaultTextProvider
import unnamed.ExperimentsProvider
import unnamed.ExperimentsRepository
import unnamed.AppSchedulers
import unnamed.RequestHeaderProvider
import unnamed.SearchRequestRepository
import unnamed.VehicleSearchRepository
import unnamed.FadeInListener
import unnamed.FadeOutListener
import unnamed.FilterActions
import unnamed.FilterCategory
import unnamed.FilterSelection
import unnamed.IconDrawable
import unnamed.ListCallbacks
import unnamed.LoadingFragmentFactory
import unnamed.ResultGroup
import unnamed.SearchResultItem
import unnamed.SearchResultsAdapter
import unnamed.SearchResultsNavigator
import unnamed.SearchResultsPresenter
import unnamed.SearchResultsValues
import unnamed.SearchResultsScreenView
import unnamed.SortValues
import unnamed.ViewFinder

class SearchResultsActivity : BaseBookingActivity(), SearchResultsScreenView, FilterActions, DateRangeListenerHost {

    /**
     * Null until setUpResultsList runs, so adapter calls made before then do nothing. The three
     * footer methods set its layoutMode: hideFooter sets 0, showLoadingFooter sets 1 and
     * showEndFooter sets 2.
     */
    private var resultsAdapter: SearchResultsAdapter? = null
    /**
     * Assigned in onCreate. onDestroy, the click handlers and the scroll listeners all read it, so
     * none of them may run before onCreate has set it.
     */
    private lateinit var presenter: SearchResultsPresenter

    private var resultsTitle: String? = null
    private var applyFilters: Boolean = false
    private var fromSearchNotification: Boolean = false
    private var filterCategory: FilterCategory = FilterCategory.CAR_TYPE
    private var filterToApply: String = ""
    /**
     * Read once from the service locator when the activity object is built, before onCreate. It
     * does not change if the store later holds a newer value.
     */
    private val helloResponse: Hello? =
            ServiceLocator.instance.get<AppComponent>().helloModule().helloStore.get()

    override fun getAnalyticsKey(): String = ""

    /** The date picker opened from the closed-location screen gives its range to that screen's dates. */
    override fun getDateRangeListener(): DateRangeListener =
            findViewById<SearchFormDateAndTimeView>(R.id.searchFormDateAndTimeView)

    /**
     * Sets the same mode that setUpResultsList gives a new adapter.
     */
    override fun showLoadingFooter() {
        resultsAdapter?.layoutMode = 1
    }

    override fun initialize() {
    }

    override fun getPageType(): AppState.BookingFlowStep {
        return AppState.BookingFlowStep.SEARCH_RESULT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // Missing extras fall back to null, false, CAR_TYPE or "" as below.
        resultsTitle = intent.getStringExtra("extra.title")
        applyFilters = intent.getBooleanExtra("extra.filterManager.apply", false)
        // The safe cast yields null when the extra is absent or of another type, and either case
        // falls back to CAR_TYPE.
        filterCategory = intent.getSerializableExtra("extra.filterManager.category") as? FilterCategory
                ?: FilterCategory.CAR_TYPE
        filterToApply = intent.getStringExtra("extra.filterManager.to.apply") ?: ""
        fromSearchNotification = intent.getBooleanExtra("extra.from_search_notification", false)

        val hello = helloResponse
        // With no Hello response, this flag and the two below are all false.
        val showInsurance = hello?.isFullInsuranceAvailable() ?: false
        val data: BookingSessionData = AppState.getBookingSessionData(this)
        val showBestPrice = hello?.isShowBestPriceEnabled() ?: false
        val showRecommends = hello?.isShowSyralorRecommendsEnabled() ?: false
        // Each group pairs a fixed English key with its localized label, and the list order is the
        // order handed to the presenter.
        val carTypeFilters = listOf(
                ResultGroup("Small cars", getString(R.string.androidp_preload_carType_small_cars)),
                ResultGroup("Medium cars", getString(R.string.androidp_preload_carType_medium_cars)),
                ResultGroup("Large cars", getString(R.string.androidp_preload_carType_large_cars)),
                ResultGroup("Estate cars", getString(R.string.androidp_preload_carType_estate_cars)),
                ResultGroup("Convertibles", getString(R.string.androidp_preload_carType_convertible)),
                ResultGroup("Premium cars", getString(R.string.androidp_preload_carType_premium_cars)),
                ResultGroup("People carriers", getString(R.string.androidp_preload_carType_peopleCarrier)),
                ResultGroup("SUVs", getString(R.string.androidp_preload_carType_suv))
        )
        val values = SearchResultsValues(
                data,
                resultsTitle,
                applyFilters,
                filterToApply,
                fromSearchNotification,
                showInsurance,
                showBestPrice,
                showRecommends,
                carTypeFilters
        )
        val navigator = SearchResultsNavigator(this, getSupportFragmentManager())
        val callbacks = DefaultTextProvider(this)
        val searchRepository = VehicleSearchRepository(SearchRequestRepository(RequestHeaderProvider(this), AppSchedulers))
        val openingTimesRepository = DefaultOpeningTimesRepository(this)
        val helloRepository = AppComponentHolder.get(this).helloModule().helloStore
        val config = ExperimentsProvider(ExperimentsRepository.getInstance(this))
        val tracker = AnalyticsProvider(this).tracker
        presenter = SearchResultsPresenter(
                values,
                navigator,
                callbacks,
                openingTimesRepository,
                searchRepository,
                helloRepository,
                config,
                tracker,
                this
        )
        // The view is attached before initSearch so the presenter can call back into this activity
        // as soon as the search starts.
        presenter.attachView(this)
        presenter.initSearch()
    }

    override fun getLayoutResource(): Int {
        // A new ExperimentsProvider is built here because this can be asked before onCreate
        // creates the presenter's config. Both layouts must hold every id this class looks up,
        // with the same widget types, or the casts throw.
        if (ExperimentsProvider(ExperimentsRepository.getInstance(this)).isResultsRefreshEnabled()) {
            return R.layout.activity_search_results_refresh
        }
        return R.layout.activity_search_results
    }

    override fun getToolbarTitle(): Int {
        return R.string.androidp_preload_searchresults
    }

    override fun getDisplayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun isPreBooking(): Boolean {
        return false
    }

    /**
     * Disposes the result loader's subscriptions, if a loader exists, and then the presenter's
     * disposables, before the activity is torn down.
     */
    override fun onDestroy() {
        val searchPresenter = presenter
        searchPresenter.resultsLoader?.subscriptions?.dispose()
        searchPresenter.disposables.dispose()
        super.onDestroy()
    }

    /**
     * Reversed by hideLoading, which hides the progress container and shows both bars again.
     */
    override fun showProgress() {
        (ViewFinder.findView(this, R.id.containerProgress) as RelativeLayout).setVisibility(View.VISIBLE)
        (ViewFinder.findView(this, R.id.actionBarHorizontalList) as RelativeLayout).setVisibility(View.GONE)
        (ViewFinder.findView(this, R.id.actionBarPager) as RelativeLayout).setVisibility(View.GONE)
    }

    /**
     * Fades the load-more spinner to transparent over 500 ms. showLoadingMore is its fade-in
     * counterpart.
     */
    override fun hideProgress() {
        val progress = ViewFinder.findView(this, R.id.progressMore) as ProgressBar
        progress.animate().alpha(0.0f).setDuration(500L).setListener(FadeOutListener(progress))
    }

    /**
     * Every button and overlay forwards its click to the presenter, which decides what follows.
     */
    override fun setUpClickListeners() {
        (ViewFinder.findView(this, R.id.buttonFilter) as Button).setOnClickListener { presenter.onFilterClicked() }
        (ViewFinder.findView(this, R.id.buttonSort) as Button).setOnClickListener { presenter.onSortClicked() }
        (ViewFinder.findView(this, R.id.emptyOverlay) as RelativeLayout).setOnClickListener { presenter.onEmptyOverlayClicked() }
        (ViewFinder.findView(this, R.id.imageOffline) as ImageView).setOnClickListener { presenter.onOfflineImageClicked() }
        (ViewFinder.findView(this, R.id.buttonRetry) as Button).setOnClickListener { presenter.onRetryClicked() }
    }

    override fun onResultsUpdated() {
    }

    /**
     * Dismisses the loading fragment and then restores the progress container and bars to the
     * state the results need.
     */
    override fun hideLoading() {
        // The suppliers' loading panel hid the main content (container): the results come back.
        dismissLoadingFragment()
        (ViewFinder.findView(this, R.id.containerProgress) as RelativeLayout).setVisibility(View.GONE)
        (ViewFinder.findView(this, R.id.actionBarHorizontalList) as RelativeLayout).setVisibility(View.VISIBLE)
        (ViewFinder.findView(this, R.id.actionBarPager) as RelativeLayout).setVisibility(View.VISIBLE)
    }

    /**
     * Replaces the list contents, while appendResults adds to them. The full refresh runs even
     * when there is no adapter yet.
     */
    override fun showResults(results: ArrayList<SearchResultItem>) {
        resultsAdapter?.let { l ->
            l.items.clear()
            l.addItems(results)
        }
        refreshAdapter()
        hideProgress()
    }

    override fun showEndFooter() {
        resultsAdapter?.layoutMode = 2
    }

    override fun hideProgressAndBars() {
        (ViewFinder.findView(this, R.id.containerProgress) as RelativeLayout).setVisibility(View.GONE)
        (ViewFinder.findView(this, R.id.actionBarHorizontalList) as RelativeLayout).setVisibility(View.GONE)
        (ViewFinder.findView(this, R.id.actionBarPager) as RelativeLayout).setVisibility(View.GONE)
    }

    /**
     * Clears the items without notifying the RecyclerView. The next refresh redraws them, and
     * until then only the load-more spinner is shown.
     */
    override fun resetResults() {
        resultsAdapter?.let { l ->
            l.items.clear()
        }
        showLoadingMore()
    }

    /**
     * The !! makes a missing offlineOverlay view throw instead of being skipped.
     */
    override fun hideOverlays() {
        ViewFinder.findView(this, R.id.offlineOverlay)!!.setVisibility(View.GONE)
        (ViewFinder.findView(this, R.id.emptyOverlay) as RelativeLayout).setVisibility(View.GONE)
    }

    /**
     * Unlike resetResults, this redraws the empty list at once and shows no spinner.
     */
    override fun clearResults() {
        resultsAdapter?.let { l ->
            l.items.clear()
        }
        refreshAdapter()
    }

    override fun hideLocations() {
        ViewFinder.findView(this, R.id.locationsOverlay)!!.setVisibility(View.GONE)
    }

    /**
     * Both supplier methods open the same loading fragment and differ only in the LoadingType
     * passed.
     */
    override fun showSuppliers(list: List<Supplier>) {
        showLoadingFragment(LoadingFragmentFactory.LoadingType.SUPPLIERS, list)
    }

    override fun updateSuppliers(list: List<Supplier>) {
        showLoadingFragment(LoadingFragmentFactory.LoadingType.SUPPLIERS_FULL_PROTECTION_PANEL, list)
    }

    override fun hidePagerBar() {
        (ViewFinder.findView(this, R.id.actionBarPager) as RelativeLayout).setVisibility(View.GONE)
    }

    /**
     * Takes the adapter from the RecyclerView rather than the field and rebinds every row. It then
     * replays the list's layout animation on the next layout pass.
     */
    override fun refreshAdapter() {
        val adapter = (ViewFinder.findView(this, R.id.recyclerList) as RecyclerView).getAdapter()
        adapter?.let {
            adapter.notifyDataSetChanged()
        }
        (ViewFinder.findView(this, R.id.recyclerList) as RecyclerView).scheduleLayoutAnimation()
    }

    override fun getSortValues(): SortValues {
        return presenter.getSortValues()
    }

    override fun showError(message: String) {
        showErrorSnackbar(message)
    }

    /**
     * Called from the filter screen through FilterActions and passed straight to the presenter.
     */
    override fun applyFilter(selection: FilterSelection) {
        presenter.applyFilter(selection)
    }

    override fun hideFooter() {
        resultsAdapter?.layoutMode = 0
    }

    /**
     * Calls the base handler directly. Going through this class's onBackPressed would log the back
     * event again and send the presenter back here, looping without end.
     */
    override fun navigateBack() {
        super.onBackPressed()
    }

    override fun dismissLoadingFragment() {
        super.hideLoadingFragment()
    }

    override fun popFragment() {
        val fragmentManager = getSupportFragmentManager()
        fragmentManager.popBackStack()
    }

    /**
     * The spinner starts transparent and visible, then fades in over 500 ms while moving down by
     * its own height.
     */
    override fun showLoadingMore() {
        val progress: View = ViewFinder.findView(this, R.id.progressMore) as ProgressBar
        progress.setAlpha(0.0f)
        progress.setVisibility(View.VISIBLE)
        progress.animate().translationY(progress.getHeight().toFloat()).alpha(1.0f).setDuration(500L).setListener(FadeInListener(progress))
    }

    override fun showSubtitle(subtitle: CharSequence) {
        setToolbarSubtitle(subtitle)
    }

    override fun showTitle(title: CharSequence) {
        setToolbarTitle(title)
    }

    /**
     * Shows the search panel in place of progress and both bars. The two dates appear on separate
     * lines, startDate above endDate.
     */
    override fun showSearchMessage(startDate: String, endDate: String) {
        (ViewFinder.findView(this, R.id.layoutSearch) as RelativeLayout).setVisibility(View.VISIBLE)
        (ViewFinder.findView(this, R.id.containerProgress) as RelativeLayout).setVisibility(View.GONE)
        (ViewFinder.findView(this, R.id.actionBarHorizontalList) as RelativeLayout).setVisibility(View.GONE)
        (ViewFinder.findView(this, R.id.actionBarPager) as RelativeLayout).setVisibility(View.GONE)
        (ViewFinder.findView(this, R.id.textViewSearch) as TextView).setText("$startDate\n$endDate")
    }

    /**
     * Builds the adapter over an empty list in loading-footer mode. The divider, the list's scroll
     * listener and the outer scroll view's listener are then added.
     */
    override fun setUpResultsList(isTablet10Inch: Boolean, showInsurance: Boolean, callbacks: ListCallbacks) {
        val groups = ArrayList<SearchResultItem>()
        resultsAdapter = SearchResultsAdapter(groups, presenter, showInsurance, isTablet10Inch, callbacks).also {
            it.layoutMode = 1
        }
        val layoutManager = LinearLayoutManager(this)
        (ViewFinder.findView(this, R.id.recyclerList) as RecyclerView).setLayoutManager(layoutManager)
        (ViewFinder.findView(this, R.id.recyclerList) as RecyclerView).setAdapter(resultsAdapter)
        // The divider is added only when this drawable resolves.
        val separator = ContextCompat.getDrawable(this, R.drawable.seperator_search_section)
        separator?.let { d ->
            val divider = DividerItemDecoration(this, layoutManager.getOrientation())
            divider.setDrawable(d)
            (ViewFinder.findView(this, R.id.recyclerList) as RecyclerView).addItemDecoration(divider)
        }
        (ViewFinder.findView(this, R.id.recyclerList) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs the load-more check on every scroll state change, using the positions recorded
            // in onScrolled.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val searchPresenter = presenter
                val loadedCount = searchPresenter.resultsModel?.allVehicles?.size ?: 0
                // More results exist on the server and no search is running
                val canLoadMore = loadedCount < searchPresenter.totalResults && !searchPresenter.isLoading
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so a page is requested only once
                // scrolling stops and no search is running.
                if (newState == 0 && !searchPresenter.isSearching) {
                    val visibleEnd = searchPresenter.pageIndex + searchPresenter.resultsOffset
                    val itemCount = searchPresenter.vehicleCount
                    // Example: the first visible item is 15, 5 rows are visible and there are 20
                    // items. With 20 of 50 vehicles loaded, 15 + 5 >= 20, so the next search
                    // starts at offset 20. An empty list never triggers a load.
                    if (visibleEnd >= itemCount && itemCount > 0 && canLoadMore) {
                        searchPresenter.attachedView()?.showLoadingFooter()
                        searchPresenter.startSearch(searchPresenter.resultsModel?.allVehicles?.size ?: 0)
                    }
                }
                // Shows the end footer once nothing more can be loaded but the presenter still
                // reports moreCarsAvailable. This does not depend on the scroll state.
                if (!canLoadMore && searchPresenter.moreCarsAvailable) {
                    searchPresenter.attachedView()?.showEndFooter()
                }
            }

            // Records the first visible position, the visible child count and the total item
            // count. The idle check adds the first two and compares the sum with the third.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val searchPresenter = presenter
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val childCount = layoutManager.getChildCount()
                val itemCount = layoutManager.getItemCount()
                searchPresenter.pageIndex = firstVisiblePosition
                searchPresenter.resultsOffset = childCount
                searchPresenter.vehicleCount = itemCount
            }
        })
        (ViewFinder.findView(this, R.id.nestedScrollView) as NestedScrollView).setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                    val searchPresenter = presenter
                    // Scrolling the outer NestedScrollView updates the same three fields, so the
                    // load-more check sees positions from either scroller.
                    searchPresenter.pageIndex = layoutManager.findFirstVisibleItemPosition()
                    searchPresenter.resultsOffset = layoutManager.getChildCount()
                    searchPresenter.vehicleCount = layoutManager.getItemCount()
                })
    }

    override fun setRefreshing(refreshing: Boolean) {
        presenter.setRefreshing(refreshing)
    }

    override fun reload() {
        presenter.reload()
    }

    /**
     * Draws an info glyph from the outlined icon font asset as the overlay icon, and then shows
     * the overlay with the given title and message.
     */
    override fun showLocations(title: String, message: String) {
        val typeface = Typeface.createFromAsset(getAssets(), "fonts/rc-icons-outlined.ttf")
        val iconDrawable = IconDrawable(this, getString(R.string.rcicons_outlined_info), typeface)
        iconDrawable.setTextSizeResource(R.dimen.rc_icon_text_tab_text_size)
        iconDrawable.setColorResource(R.color.banner_title_color)
        (ViewFinder.findView(this, R.id.imageLocationsIcon) as ImageView).setImageDrawable(iconDrawable)
        ViewFinder.findView(this, R.id.locationsOverlay)!!.setVisibility(View.VISIBLE)
        (ViewFinder.findView(this, R.id.textLocations) as TextView).setText(message)
        (ViewFinder.findView(this, R.id.textLocationsTitle) as TextView).setText(title)
    }

    override fun onBackPressed() {
        val searchPresenter = presenter
        // Set by the base activity. It picks "Click" over "Physical" as the input reported with
        // the back event.
        val homePressed = wasHomePressed
        val navigation = searchPresenter.tracker
        var screen: String? = null
        // With an empty tracker count the event names the results screen, and when the tracker
        // title is the filters back-stack entry it names the filter screen. Either name gains a
        // Loading variant while a search runs, and in any other state no event is sent.
        if (navigation.countItems() == 0) {
            screen = if (searchPresenter.isLoading) "SearchResultsLoading" else "SearchResults"
        } else if ("back_stack.filters" == navigation.title) {
            screen = if (searchPresenter.isLoading) "ResultsFilterLoading" else "ResultsFilter"
        }
        if (screen != null) {
            navigation.showLocationDetails(screen, "Back", if (homePressed) "Click" else "Physical", "1")
        }
        // If the tracker has updates, the activity finishes with RESULT_OK. Otherwise the session
        // key chooses between reopening the search form and normal back navigation.
        if (navigation.hasUpdates()) {
            searchPresenter.attachedView()?.finishSearch(true)
        } else {
            val session = searchPresenter.searchState
            val returnHome = session.getKey()
            val view = searchPresenter.attachedView()
            if (returnHome) {
                view?.showSearch(session.getSessionData().search)
            } else {
                view?.navigateBack()
            }
        }
    }

    /**
     * Without withResult no result is set here, so the caller gets whatever result was set
     * earlier.
     */
    override fun finishSearch(withResult: Boolean) {
        if (withResult) {
            setResult(RESULT_OK)
        }
        finish()
    }

    /**
     * CLEAR_TOP brings an existing HomeActivity in this task to the front, removing the activities
     * above it. This activity finishes either way.
     */
    override fun showSearch(search: Search) {
        val startMain = HomeActivity.createSearchIntent(this, search, false)
        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(startMain)
        finish()
    }

    /**
     * Adds the next page after the items already shown, then redraws the whole list and fades out
     * the spinner.
     */
    override fun appendResults(results: ArrayList<SearchResultItem>) {
        resultsAdapter?.let { l ->
            l.addItems(results)
        }
        refreshAdapter()
        hideProgress()
    }

    override fun showBottomBarTitle(title: String) {
        (ViewFinder.findView(this, R.id.textBottomBar) as TextView).setText(title)
        (ViewFinder.findView(this, R.id.textBottomBar) as TextView).setVisibility(View.VISIBLE)
    }

    companion object {

        /**
         * Opens the results with the "Debit Card" payment-card filter applied. No title is passed
         * and the search-notification flag stays false.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SearchResultsActivity::class.java)
            intent.putExtra("extra.filterManager.category", FilterCategory.PAYMENT_CARDS)
            intent.putExtra("extra.filterManager.to.apply", "Debit Card")
            intent.putExtra("extra.filterManager.apply", true)
            return intent
        }
    }
}
