/*
 * A ViewModelProvider factory that builds a SearchFormViewModel from its four held dependencies.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the search form's view model. */
class SearchFormFactory(
    private val analytics: SearchFormTracker,
    private val useCase: SearchUseCase,
    private val isNewFlow: Boolean,
    private val sessionProvider: SearchSessionAdapter
) : ViewModelProvider.Factory {

    /**
     * Whatever class is requested, this view model is returned and the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SearchFormViewModel(analytics, useCase, isNewFlow, sessionProvider) as T
}
