/*
 * Holds the search form's state streams and turns form events into analytics calls; a tapped field
 * is matched by its enum name to the tracker's Field and logged.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The search form's view model: a tapped field is logged to analytics. */
class SearchFormViewModel(
    val analytics: SearchFormTracker,
    val useCase: SearchUseCase,
    val isNewFlow: Boolean,
    val sessionProvider: SearchSessionAdapter
) : ViewModel() {

    val uiState: LiveData<Any> = MutableLiveData()

    val publicEvents: LiveData<Event<Any>> = MutableLiveData()

    fun handleEvent(event: MigrationEvent) {
        // valueOf matches the name exactly, so LOCATION_PICKUP maps to LOCATION_PICKUP; a name
        // with no Field of the same spelling throws IllegalArgumentException.
        when (event) {
            is MigrationEvent.FieldTapped -> analytics.logSearchFieldTap(SearchFormTracker.Field.valueOf(event.field.name))
        }
    }
}
