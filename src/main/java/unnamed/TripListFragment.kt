/*
 * Hosts a Compose trip list inside a fragment. The view model and a booking-summary repository are
 * built from the app-wide component, cast to TripsComponent. onCreateView inflates a frame layout,
 * finds its ComposeView and shows BottomSheetHost, whose trailing lambda opens the search screen.
 * A fragment result under requestKey with successKey true calls onAddBookingSucceed in the view
 * model's scope, and each resume refreshes the trips.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.syralor.components.R
import kotlinx.coroutines.launch

class TripListFragment : Fragment() {

    private val tripRepository = BookingSummaryRepository((AppComponentHolder.Provider.component() as TripsComponent).apiClient)

    /**
     * The factory runs lazily on first access and reads the deep-link trip token from arguments at
     * that point; missing arguments or a missing key yield null.
     */
    private val viewModel: TripListViewModel by viewModels {
        BookingSummaryViewModelFactory(
            bookingSummaryRepository = tripRepository,
            tripListRepository = (AppComponentHolder.Provider.component() as TripsComponent).tripListRepository,
            analyticsClient = (AppComponentHolder.Provider.component() as TripsComponent).analytics,
            extra = arguments?.getString("extra.deeplink.trip.token"),
        )
    }

    private var binding: FragmentTripListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("requestKey") { _, bundle: Bundle ->
            val success = bundle.getBoolean("successKey")
            if (success) {
                val tripListViewModel = viewModel
                tripListViewModel.viewModelScope.launch {
                    tripListViewModel.onAddBookingSucceed()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The legacy list's layout has this module's name (fragment_trip_list): this one is merged under its own.
        val view = inflater.inflate(R.layout.fragment_trip_list_compose, container, false)
        val composeViewId = R.id.compose_view
        // A missing compose_view fails at once, with its resource name in the message.
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, composeViewId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(composeViewId),
            )
        val root = view as FrameLayout
        val binding = FragmentTripListBinding(root, composeView, root)
        // The binding is held only between onCreateView and onDestroyView; clearing it drops the
        // view hierarchy while the fragment itself lives on.
        this.binding = binding
        binding.composeView.setContent {
            ComponentsTheme {
                BottomSheetHost(viewModel, AddBookingFragmentLambda(this)) {
                    (AppComponentHolder.Provider.component() as AppComponent).navigator().goToSearchScreen(requireActivity())
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshTrips()
    }
}
