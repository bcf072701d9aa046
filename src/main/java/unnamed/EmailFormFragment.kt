/*
 * Fragment that renders a Compose booking form backed by a TripDetailsViewModel. At construction
 * it takes storage and the trip list repository from the app component. The view model is built
 * lazily by a factory that combines those with the platform email pattern and analytics, and this
 * fragment serves as the view model's store owner. onCreateView returns a ComposeView that hands
 * the view model and a result callback to AddBookingRoute.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.util.PatternsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy

class EmailFormFragment : Fragment() {
    /**
     * Resolved at construction; the cast throws if the graph is not AppComponent.
     */
    private val repository = BookingDetailsRepository((AppComponentHolder.Provider.component() as AppComponent).storage())
    private val formActions: TripListRepository = (AppComponentHolder.Provider.component() as AppComponent).tripListRepository

    private val viewModelDelegate: Lazy<TripDetailsViewModel>

    init {
        // Runs only when the view model is first created, so analytics is read from the component
        // at that point rather than at construction.
        val factoryProducer = {
            val pattern = PatternsCompat.EMAIL_ADDRESS
            PostBookViewModelFactory(
                pattern,
                repository,
                formActions,
                (AppComponentHolder.Provider.component() as AppComponent).analytics,
            )
        }
        // Shared by the store provider and the extras provider, so both resolve the same owner,
        // and do so at most once.
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerProvider(FragmentProvider(this)))
        viewModelDelegate = createViewModelLazy(
            TripDetailsViewModel::class,
            ViewModelStoreProvider(owner),
            CreationExtrasProvider(owner),
            factoryProducer,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ComponentsTheme {
                    // The first read of viewModelDelegate.value is here, so the view model is not
                    // created until composition.
                    AddBookingRoute(viewModelDelegate.value, SetFragmentResult(this@EmailFormFragment))
                }
            }
        }
    }
}
