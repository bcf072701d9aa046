/*
 * Builds the location search screen in Compose. LocationSearchScreen collects the view model's
 * state and turns each text edit into a state update plus a delayed search. It passes plain values
 * down through LocationSearchScaffold to LocationSearchContent. The content shows a title chosen
 * by the search mode and a search bar. Below them it shows a loading indicator, a no-results
 * message or the suggestion list. Picking a suggestion goes straight to the listener passed in.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.syralor.components.R
import com.syralor.components.entities.locationsuggestion.Items
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun LocationSearchScreen(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    viewModel: LocationSearchViewModel,
    onLocationItemSelectedListener: LocationSuggestionListener,
) {
    // Recomposes whenever the view model's state flow emits, and every value passed down below is
    // read from this snapshot.
    val state by viewModel.state.collectAsState()
    // Keyed on the view model, so the same lambda instance is handed down across recompositions
    // until the view model changes.
    val onSearchTermUpdated: (String) -> Unit = remember(viewModel) {
        { input: String ->
            // Retry until the new search term is stored atomically
            while (true) {
                val stateFlow = viewModel.mutableState
                val current = stateFlow.value
                // compareAndSet fails if another writer changed the value after the read, so the
                // loop rereads and retries. Only searchTerm is replaced, and other fields keep
                // their latest values.
                if (stateFlow.compareAndSet(current, current.copy(searchTerm = input))) break
            }
            // Cancelling the previous job before launching debounces typing. For example, entering
            // a, ab, abc less than 200 ms apart leaves only the search for abc to run.
            viewModel.searchJob?.cancel(null)
            viewModel.searchJob = viewModel.viewModelScope.launch {
                // A cancel that arrives during this wait also stops searchLocations from being
                // called.
                delay(200L)
                viewModel.searchLocations(input)
            }
        }
    }
    LocationSearchScaffold(
        modifier = modifier,
        onBackPressed = onBackPressed,
        mode = state.mode,
        searchTerm = state.searchTerm,
        onSearchTermUpdated = onSearchTermUpdated,
        locationList = state.locationList,
        isLoading = state.isLoading,
        isNoResults = state.isNoResults,
        onLocationItemSelectedListener = onLocationItemSelectedListener,
    )
}

@Composable
fun LocationSearchScaffold(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    mode: SearchMode,
    searchTerm: String,
    onSearchTermUpdated: (String) -> Unit,
    locationList: StableList<Items>,
    isLoading: Boolean,
    isNoResults: Boolean,
    onLocationItemSelectedListener: LocationSuggestionListener,
) {
    // The scaffold's padding is applied to the content so it is laid out clear of the back-button
    // top bar.
    Scaffold(
        modifier = modifier,
        topBar = { BackButton(onClick = onBackPressed) },
    ) { paddingValues ->
        LocationSearchContent(
            modifier = Modifier.padding(paddingValues = paddingValues),
            mode = mode,
            searchTerm = searchTerm,
            onSearchTermUpdated = onSearchTermUpdated,
            locationList = locationList,
            isLoading = isLoading,
            isNoResults = isNoResults,
            onLocationItemSelectedListener = onLocationItemSelectedListener,
        )
    }
}

@Composable
fun LocationSearchContent(
    modifier: Modifier = Modifier,
    mode: SearchMode,
    searchTerm: String,
    onSearchTermUpdated: (String) -> Unit,
    locationList: StableList<Items>,
    isLoading: Boolean,
    isNoResults: Boolean,
    onLocationItemSelectedListener: LocationSuggestionListener,
) {
    Column(
        modifier = modifier
            .padding(16.dp)
            .fillMaxSize()
            .background(ColorPalette.screenBackground, BasicShapes.rectangle),
    ) {
        TitleText(
            stringResource(
                id = if (mode == SearchMode.MODE_PICK_UP) R.string.Components_LocationSearch_Title_PickUp else R.string.Components_LocationSearch_Title_DropOff,
            ),
        )
        Spacer(modifier = Modifier.height(12.dp))
        SearchBar(
            searchTerm = searchTerm,
            onSearchTermUpdated = onSearchTermUpdated,
            placeHolder = stringResource(
                id = R.string.Components_LocationSearch_SearchInput_Placeholder,
            ),
        )
        Spacer(modifier = Modifier.height(12.dp))
        // isLoading is checked first, so while loading, neither the no-results message nor the
        // list is shown, even if isNoResults is true.
        when {
            isLoading -> {
                LoadingIndicator()
            }
            isNoResults -> {
                NoResultsMessage()
            }
            else -> {
                // Shown whenever neither flag is set, so an empty list here renders no rows at
                // all.
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    items(locationList) { suggestion ->
                        LocationItemRow(
                            items = suggestion,
                            onLocationItemSelectedListener = onLocationItemSelectedListener,
                        )
                    }
                }
            }
        }
    }
}
