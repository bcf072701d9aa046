/*
 * Loads the contact sections of the app configuration once, when the view model is created, and
 * records the contact the user taps. Both live in one state flow that screens observe read-only
 * through uiState.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syralor.components.entities.config.domain.ConfigContactUs
import com.syralor.components.entities.config.domain.ConfigContactUsSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The contact sections of the app configuration, and the contact the user picked. */
data class ContactUsUiState(
    val sections: LoadState<List<ConfigContactUsSection>> = LoadState.Loading,
    val selectedContact: ConfigContactUs? = null
)

class ContactUsViewModel(private val configRepository: ContactUsRepository) : ViewModel() {

    val viewState = MutableStateFlow(ContactUsUiState())
    val uiState: StateFlow<ContactUsUiState> = viewState.asStateFlow()

    init {
        // Loaded once, at construction: the configuration's contact sections, or Error.
        viewModelScope.launch {
            // A failed config load becomes Error, and nothing here tries again.
            val sections = configRepository.getConfig().fold(
                onSuccess = { LoadState.Loaded(it.contactInformation) },
                onFailure = { LoadState.Error }
            )
            viewState.update { it.copy(sections = sections) }
        }
    }

    fun onContactClicked(contact: ConfigContactUs) {
        // update retries on contention and copy changes one field only, so a click and the
        // finishing load never overwrite each other.
        viewState.update { it.copy(selectedContact = contact) }
    }
}
