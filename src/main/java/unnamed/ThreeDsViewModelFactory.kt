package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ThreeDsViewModelFactory(dependencies: ContactUsRepository, private val userActionLogger: DataStore<Preferences>) : ViewModelProvider.Factory {

    private val dependencies: ContactUsRepository = dependencies

    /**
     * Always returns a ContactUsViewModel whatever modelClass is asked for, and the cast is
     * unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ContactUsViewModel(dependencies) as T
    }
}
