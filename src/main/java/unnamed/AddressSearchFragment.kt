/*
 * Runs an address search screen. onViewCreated builds an AddressSearchPresenter from the injected
 * fields and the "unbranded" and "cardType" arguments, with this fragment as its view. The view
 * callbacks then drive the layout: setLoading picks a toolbar and its SearchView, showConfirmation
 * sends submitted queries to delayed repository searches, onClose installs the suggestion list,
 * and onMessage fetches the chosen place. Search and place-fetch subscriptions go into the
 * presenter's searchDisposables, while lifecycleDisposables is cleared on detach and destroy.
 * setLoading must run before anything that touches toolbar or searchView, and onClose before
 * showExtras.
 */
package unnamed

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.threeds.R
import java.util.concurrent.TimeUnit

class AddressSearchFragment : Fragment(), CancelBookingView, SelectionListener {

    /**
     * Assigned only in onViewCreated; onDetach and onDestroy read it, so they depend on the view
     * having been created.
     */
    lateinit var presenter: AddressSearchPresenter

    /**
     * analyticsHelper, repository and listener must be assigned before onViewCreated, which reads
     * them to build the presenter.
     */
    lateinit var analyticsHelper: AnalyticsLogger
    lateinit var repository: PlacesRepository
    /**
     * Assigned by onClose; showExtras writes to it and would throw if onClose had not run first.
     */
    lateinit var suggestionAdapter: SuggestionAdapter
    /**
     * Looked up inside the chosen toolbar by setLoading and then used by setReason,
     * showConfirmation and showDefaultState.
     */
    lateinit var searchView: SearchView
    lateinit var toolbar: Toolbar
    lateinit var listener: AddressSearchListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val argumentHost = listener
        val repositorySource = repository
        val logger = AddressSearchAnalytics(analyticsHelper)
        val arguments = arguments
        // A missing arguments bundle or key gives false, and a missing card type gives 0.
        val isUnbranded = arguments?.getBoolean("unbranded") ?: false
        val ctaTextFactory = requireContext()
        val currentCardType = arguments?.getInt("cardType") ?: 0
        val cardTypeLogoFactory = CardTypeFactory(requireContext(), currentCardType)

        // The presenter gets this fragment as its view, so the overrides below are the presenter's
        // way of changing the screen.
        presenter = AddressSearchPresenter(this, argumentHost, repositorySource, logger, isUnbranded, ctaTextFactory, cardTypeLogoFactory)

        requireView().findViewById<Button>(R.id.buttonAddAddressManually).setOnClickListener {
            presenter.onAddAddressManuallyClicked()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_address_search, container, false)
    }

    override fun onDestroy() {
        presenter.lifecycleDisposables.clear()
        super.onDestroy()
    }

    override fun onDetach() {
        // In unbranded mode, hideContent switches the status bar back to the dark primary colour
        // before leaving.
        if (presenter.isUnbranded) {
            presenter.view.hideContent()
        }
        presenter.lifecycleDisposables.clear()
        super.onDetach()
    }

    override fun showContactNumber(text: String) {
        requireView().findViewById<TextView>(R.id.textBillingAddressSubtitle).text = text
    }

    override fun onRetry() {
        requireView().findViewById<ImageView>(R.id.imageCardTypeLogo).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textBillingAddressTitle).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textBillingAddressSubtitle).visibility = View.VISIBLE
    }

    override fun showReference(text: String) {
        requireView().findViewById<TextView>(R.id.textBillingAddressTitle).text = text
    }

    override fun setLoading(isActive: Boolean) {
        // true selects the toolbar nested in toolbarUnbranded, false the one in toolbarBranded;
        // only the chosen one is made visible here.
        toolbar = if (isActive) {
            (requireView().findViewById<View>(R.id.toolbarUnbranded).findViewById<View>(R.id.toolbar) as Toolbar)
        } else {
            (requireView().findViewById<View>(R.id.toolbarBranded).findViewById<View>(R.id.toolbar) as Toolbar)
        }
        toolbar.visibility = View.VISIBLE
        searchView = toolbar.findViewById(R.id.searchView)
    }

    override fun showExtras(extraItems: List<ExtraInfoItem>) {
        // The whole list is replaced, then refresh is called so the adapter redraws the new items.
        suggestionAdapter.items = extraItems
        suggestionAdapter.refresh()
    }

    override fun hideExtras() {
        requireView().findViewById<Button>(R.id.buttonAddAddressManually).visibility = View.VISIBLE
    }

    override fun showDefaultState() {
        searchView.clearFocus()
    }

    override fun showDatePicker() {
        requireView().findViewById<Button>(R.id.buttonAddAddressManually).visibility = View.GONE
    }

    /**
     * Order matters: the close is logged, the query loses focus, and only then is the host told
     * the flow is complete.
     */
    override fun onDismiss() {
        presenter.analytics.trackClose()
        presenter.view.showDefaultState()
        presenter.listener.onCompleted()
    }

    /**
     * Styles the SearchView's text field and plate from the CancelReason colours; includeShadow
     * loads Roboto Medium from the app assets.
     */
    override fun setReason(style: CancelReason, includeShadow: Boolean) {
        val searchSrcText = searchView.findViewById<EditText>(R.id.search_src_text)
        searchSrcText.setTextColor(style.textColor)
        searchSrcText.setHintTextColor(style.hintTextColor)
        if (includeShadow) {
            searchSrcText.typeface = Typeface.createFromAsset(activity?.assets, "fonts/Roboto-Medium.ttf")
        }
        // The cursor drawable is set by reflection on TextView's private field; any failure is
        // swallowed, leaving the default cursor.
        try {
            val field = TextView::class.java?.getDeclaredField("mCursorDrawableRes")
            field?.isAccessible = true
            field?.set(searchSrcText, style.cursorDrawableRes)
        } catch (exception: Exception) {
        }
        searchView.findViewById<View>(R.id.search_plate).setBackgroundColor(style.plateColor)
    }

    override fun showConfirmation() {
        searchView.apply {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(queryText: String?): Boolean {
                    queryText?.let {
                        val currentPresenter = this@AddressSearchFragment.presenter
                        // Only queries of 3 or more characters search: "ab" calls resetSearch,
                        // while "abc" clears the earlier search subscriptions so only this one can
                        // deliver results, and starts a subscription 333 ms later on the
                        // computation scheduler.
                        if (it.length >= 3) {
                            currentPresenter.searchDisposables.clear()
                            currentPresenter.repository.search(queryText)
                                .delaySubscription(SEARCH_DELAY_MILLIS, TimeUnit.MILLISECONDS, SchedulerHolder.computation)
                                .subscribe(
                                    currentPresenter::search,
                                    currentPresenter::onSearchError
                                )
                                .also { currentPresenter.searchDisposables.add(it) }
                        } else {
                            currentPresenter.resetSearch()
                        }
                    }
                    // Returning true marks the submit as handled by this listener.
                    return true
                }

                // Typing alone triggers no search; only submission does.
                override fun onQueryTextChange(query: String?): Boolean = false
            })
            // Closing only clears focus; returning true tells SearchView the close was handled, so
            // it does not clear and collapse itself.
            setOnCloseListener {
                this@AddressSearchFragment.showDefaultState()
                return@setOnCloseListener true
            }
            // Only gaining focus is reported to the presenter; losing focus is ignored.
            setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    presenter.handleQueryFocused()
                }
            }
            requestFocus()
        }
    }

    override fun showMessageRes(resId: Int) {
        requireView().findViewById<ImageView>(R.id.imageCardTypeLogo).setImageDrawable(ContextCompat.getDrawable(requireContext(), resId))
    }

    /**
     * Installs the toolbar chosen by setLoading as the support action bar, with resId as the up
     * icon and no title; the host must be an AppCompatActivity.
     */
    override fun showErrorCode(resId: Int) {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(toolbar)
            getSupportActionBar()?.apply {
                setHomeAsUpIndicator(ContextCompat.getDrawable(requireContext(), resId))
                setDisplayHomeAsUpEnabled(true)
                this.title = null
            }
        }
        // Tapping the navigation icon follows the same path as onDismiss.
        toolbar.setNavigationOnClickListener { onDismiss() }
    }

    override fun hideContent() {
        requireActivity().setStatusBarStyle(false, color = ContextCompat.getColor(requireContext(), R.color.rc_primary_dark))
    }

    override fun showSuccess() {
        requireActivity().setStatusBarStyle(true, color = ContextCompat.getColor(requireContext(), R.color.status_bar_color_white))
    }

    override fun showCancelling() {
        requireView().findViewById<ImageView>(R.id.imageCardTypeLogo).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.textBillingAddressTitle).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.textBillingAddressSubtitle).visibility = View.GONE
    }

    override fun showEmpty() {
        listener.onEmpty()
    }

    override fun onBack() {
        requireView().findViewById<RecyclerView>(R.id.suggestionsList).visibility = View.VISIBLE
    }

    /**
     * Handles a picked suggestion: it logs the selection, clears focus and fetches the place. The
     * fetch joins searchDisposables, so a later qualifying query submission clears it.
     */
    override fun onMessage(placeId: String) {
        presenter.apply {
            analytics.trackPlaceSelected()
            view.showDefaultState()
            repository.fetchPlace(placeId)
                .subscribe(
                    ::onPlaceFetched,
                    ::onPlaceFetchError
                )
                .also { searchDisposables.add(it) }
        }
    }

    override fun onClose() {
        // A fresh adapter with this fragment as its SelectionListener replaces any earlier one,
        // and the list gets a vertical layout manager.
        suggestionAdapter = SuggestionAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.suggestionsList)
            .apply {
                layoutManager = LinearLayoutManager(requireContext())
                itemAnimator = DefaultItemAnimator()
                adapter = suggestionAdapter
            }
    }

    companion object {
        /**
         * Subscription to each search is delayed by 333 ms on SchedulerHolder.computation.
         */
        private const val SEARCH_DELAY_MILLIS = 333L
    }
}
