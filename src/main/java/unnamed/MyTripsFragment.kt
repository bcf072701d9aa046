/*
 * Shows trips in a list that snaps one card at a time. It forwards user actions and the host's
 * booking results to MyTripsViewModel as events and renders each ViewState the model emits.
 * onAttach captures the host before onCreate builds the model from it. onViewCreated subscribes to
 * the host's results once per attachment, and onDetach drops both the host and that subscription.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.PagerSnapHelper
import com.syralor.handset.R
import com.syralor.handset.style.recycler.PeekingLinearLayoutManager
import kotlinx.android.synthetic.main.fragment_my_trips.view.*

class MyTripsFragment : Fragment(), BookingLookupSubmitter {
    // Holds the search-results subscription, which onDetach clears.
    private val disposables = DisposableBag()
    // Holds the host when it implements SearchFormHost, otherwise null. onAttach runs before
    // onCreate, so LocalTripSource receives it.
    private var listener: SearchFormHost? = null
    // Non-null while subscribed. onViewCreated can run again for a new view within one attachment,
    // and this check stops it subscribing twice.
    private var resultsObserver: ResultObserver<Any>? = null

    lateinit var viewModel: MyTripsViewModel
    lateinit var adapter: TripsAdapter

    override fun submitBookingLookup(bookingReference: String, email: String) {
        viewModel.submit(MyTripsEvent.Lookup(bookingReference = bookingReference, email = email))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SearchFormHost) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val repository = TripSummaryRepository(requireContext())
        val remoteSource = LocalTripSource(requireContext(), listener)
        // Precondition: the database instance must be an AppLogger, or this cast throws
        // ClassCastException.
        val analyticsTracker = (AppDatabase.getInstance(requireContext()) as AppLogger).dao()
        val cancelBookingUseCase = CancelBookingUseCase(requireContext(), analyticsTracker)
        val appComponent = AppComponentHolder.get(requireContext())

        val factory = ViewModelFactory(repository, remoteSource, cancelBookingUseCase, appComponent.experimentsModule().experiments)
        viewModel = ViewModelProvider(this, factory).get(MyTripsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_my_trips, container, false)

    /** Back on the search form, the card reads the device's trips again (one may have been added). */
    override fun onResume() {
        super.onResume()
        viewModel.submit(Unit)
    }

    override fun onDetach() {
        listener = null
        resultsObserver = null
        disposables.clear()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts empty and renderUI fills it. The fragment is passed as the
        // BookingLookupSubmitter the adapter can call.
        adapter = TripsAdapter(mutableListOf(), this)

        val peekingLinearLayoutManager = PeekingLinearLayoutManager(requireContext())

        PagerSnapHelper().attachToRecyclerView(view.trips_list)
        view.trips_list.layoutManager = peekingLinearLayoutManager
        view.trips_list.itemAnimator = DefaultItemAnimator()
        view.trips_list.adapter = adapter

        view.trips_add.setOnClickListener { viewModel.submit(LookupTap) }

        // Bound to the view's lifecycle, so updates stop when the view is destroyed even while the
        // fragment lives on.
        viewModel.viewState.observe(viewLifecycleOwner, Observer(::renderUI))

        // Only Success events are forwarded, carrying their bookingConfirmation. The empty second
        // handler ignores errors.
        if (resultsObserver == null) listener?.searchResults?.let { results ->
            val observer = ResultObserver<Any>({ event ->
                if (event is Success) viewModel.submit(event.bookingConfirmation)
            }, { })
            results.subscribe(observer)
            disposables.add(observer)
            resultsObserver = observer
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    // A null state hides the view. Otherwise visibility follows state.visible, and the adapter's
    // items are replaced wholesale and fully redrawn.
    private fun renderUI(state: ViewState?) {
        state?.also {
            if (it.visible) view?.show() else if (!it.visible) view?.hide()

            adapter.items = it.trips
            adapter.notifyDataSetChanged()
        } ?: view?.hide()
    }
}
