/*
 * Shows a location search screen inside the app theme and hands the suggestion the user taps back
 * to the launching activity as its result. The activity itself is the selection listener: the
 * screen calls onItemSelected, which logs the tap through the view model's logger, puts the item
 * into the result intent and finishes. Dependencies come from the ComponentsProvider singleton,
 * and they must already be set when the activity is constructed, because the logger is read
 * eagerly in a field initializer.
 */
package com.syralor.components.locationsuggestion

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import com.syralor.components.entities.locationsuggestion.Items
import unnamed.AppTheme
import unnamed.ComponentsDependencies
import unnamed.ComponentsProvider
import unnamed.LocationRepository
import unnamed.LocationSearchScreen
import unnamed.LocationSearchViewModel
import unnamed.LocationSearchViewModelFactory
import unnamed.LocationSuggestionListener
import unnamed.LocationSuggestionsService
import unnamed.UserActionLogger

class LocationSuggestionActivity : ComponentActivity(), LocationSuggestionListener {

    /**
     * Lazy, so the repository is built only when the view model factory first needs it.
     */
    private val repository: LocationSuggestionsService by lazy {
        LocationRepository((ComponentsProvider.instance.dependencies.get() as ComponentsDependencies).locationApi())
    }
    /**
     * Lazy because the launching intent is not available at construction time; if the extra is
     * missing, the mode is DEFAULT_MODE, 0.
     */
    private val locationMode: Int by lazy { intent.getIntExtra("Location.Mode", DEFAULT_MODE) }
    private val analyticsTracker: UserActionLogger =
        (ComponentsProvider.instance.dependencies.get() as ComponentsDependencies).userActionLogger()
    private val viewModel: LocationSearchViewModel by viewModels {
        LocationSearchViewModelFactory(
            repository,
            locationMode,
            analyticsTracker,
            analyticsTracker
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val searchFactory = LocationSearchViewModelFactory(repository, locationMode, analyticsTracker, analyticsTracker)

        setContent {
            AppTheme {
                val listener: LocationSuggestionListener? = this@LocationSuggestionActivity

                val onBack: () -> Unit = { onBackPressedDispatcher.onBackPressed() }

                // Inside an activity's content this owner is the activity itself, so the view
                // model lives in the activity's store and survives configuration changes.
                val currentViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                }

                val searchViewModel: LocationSearchViewModel = viewModel(
                    viewModelStoreOwner = currentViewModelStoreOwner,
                    factory = searchFactory
                )

                LocationSearchScreen(
                    onBackPressed = onBack,
                    viewModel = searchViewModel,
                    onLocationItemSelectedListener = listener!!
                )
            }
        }
    }

    /**
     * The tap is logged before the result is set and the activity finishes. The caller reads the
     * picked item from the PICKED_LOCATION extra when the result code is RESULT_OK.
     */
    override fun onItemSelected(item: Items) {
        viewModel.userActionLogger.log(
            UserActionEvent(
                UserActionParameters(
                    "locationSuggestions",
                    "location-selection",
                    "location-autocomplete",
                    "tap",
                    "Info: ${item.content} Metadata: ${item.metadata}"
                )
            )
        )
        val intent = Intent().apply { putExtra("PICKED_LOCATION", item) }
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
