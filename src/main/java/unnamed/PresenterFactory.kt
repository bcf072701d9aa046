package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PresenterFactory(

    private val dataSource: OnboardingRequestSubmitter,

    private val mapper: StringHistory,

    private val dispatcher: UserActionLogger

) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always builds an OnboardingViewModel from the three injected dependencies.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OnboardingViewModel(
            dataSource, mapper,
            dispatcher
        ) as T


    }

}
