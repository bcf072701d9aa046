package unnamed

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syralor.components.entities.events.request.ErrorEvent
import com.syralor.components.entities.onboarding.OnboardingPage
import com.syralor.components.entities.onboarding.PagePrivacy
import com.syralor.components.entities.onboarding.PageRegion
import com.syralor.components.entities.onboarding.region.Country
import kotlinx.coroutines.launch

/**
 * The onboarding flow: asks the BFF for the pages not yet accepted (requestInput holds the
 * accepted identifiers), shows them in turn and ends with the country the region page chose.
 */
class OnboardingViewModel(
    val submitter: OnboardingRequestSubmitter,
    val requestInput: StringHistory,
    val analytics: UserActionLogger,
) : ViewModel() {

    val stateHolder = MutableLiveData(LoadingState(isLoading = true))
    val progress: LiveData<LoadingState> = stateHolder

    private val events = MutableLiveData<Event<OnboardingEvent>>()
    val result: LiveData<Event<OnboardingEvent>> = events

    var pages: List<OnboardingPage> = emptyList()
    private var shown = -1
    private var country: Country? = null

    init {
        load()
    }

    fun load() {
        stateHolder.set(LoadingState(isLoading = true))
        viewModelScope.launch { fetchOnboarding() }
    }

    fun loadingState(): LoadingState = stateHolder.value!!

    fun <T> MutableLiveData<T>.set(value: T) = setValue(value)

    /** The identifiers of the pages accepted so far, for the onboarding request. */
    fun StringHistory.build(): List<String> = items.toList()

    fun emit(event: OnboardingEvent) = events.set(Event(event))

    internal fun showError(message: String, type: ErrorEvent.Class) {
        Log.e("Onboarding", "$type: $message")
    }

    fun onPagesLoaded() {
        shown = -1
        showNextPage()
    }

    /** The region page's answer: its page is accepted with the country chosen. */
    fun onRegionChosen(page: PageRegion, chosen: Country) {
        requestInput.append(page.identifier)
        country = chosen
        showNextPage()
    }

    /** The privacy page was accepted (its view model records the identifier). */
    fun onPrivacyAccepted() = showNextPage()

    private fun showNextPage() {
        shown++
        when (val page = pages.getOrNull(shown)) {
            is PageRegion -> emit(OnboardingEvent.ShowRegionPage(page))
            is PagePrivacy -> emit(OnboardingEvent.ShowPrivacyPage(page))
            null -> emit(OnboardingEvent.Finish(country))
        }
    }
}
