package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syralor.components.entities.locationsuggestion.Items
import com.syralor.components.entities.locationsuggestion.LocationResponse
import com.syralor.components.entities.requests.LocationSuggestionsRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The location search: terms of three characters or more are sent to the suggestions service;
 * shorter ones clear the list. locationMode 9002 searches the drop-off, any other the pick-up.
 */
class LocationSearchViewModel(
    private val repository: LocationSuggestionsService,
    locationMode: Int,
    val userActionLogger: UserActionLogger,
    val eventTracker: UserActionLogger
) : ViewModel() {

    val mutableState = MutableStateFlow(
        SearchState(if (locationMode == 9002) SearchMode.MODE_DROP_OFF else SearchMode.MODE_PICK_UP, "", false, StableList(), false)
    )
    val state: StateFlow<SearchState> = mutableState
    var searchJob: Job? = null

    /** Keeps the term and searches it once typing paused (the screen waits): UpdateSearchTermCoroutine's steps. */
    suspend fun searchLocations(term: String) {
        mutableState.update { it.copy(searchTerm = term) }
        UpdateSearchTermCoroutine(0L, this, term).invokeSuspend()
    }

    fun setLoading(loading: Boolean) = mutableState.update { it.copy(isLoading = loading) }

    /** The current state with no suggestions listed. */
    val suggestionsState: SearchState get() = mutableState.value.copy(locationList = StableList(), isNoResults = false)

    fun updateState(state: SearchState) {
        mutableState.value = state
    }

    /** Lists the suggestions for the kept search term. */
    suspend fun fetchSuggestions() {
        setLoading(true)
        val response = repository.fetchSuggestions(LocationSuggestionsRequest(mutableState.value.searchTerm)) as? LocationResponse
        val items = response?.results?.items.orEmpty()
        mutableState.update { it.copy(locationList = StableList(items), isLoading = false, isNoResults = items.isEmpty()) }
    }
}

class LocationSearchViewModelFactory(
    private val repository: LocationSuggestionsService,
    private val locationMode: Int,
    private val userActionLogger: UserActionLogger,
    private val eventTracker: UserActionLogger
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LocationSearchViewModel(repository, locationMode, userActionLogger, eventTracker) as T
}
