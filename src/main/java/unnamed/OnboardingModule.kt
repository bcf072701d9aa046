package unnamed

import com.syralor.components.entities.onboarding.OnboardingResult
import com.syralor.components.entities.requests.OnboardingRequest
import com.syralor.components.network.data.NetworkResponse

/**
 * The onboarding flow's dependencies, taken from the app's object graph (the AppComponent the
 * application made) and its preferences.
 */
object OnboardingModule {

    private val component: AppComponent get() = ServiceLocator.instance.get()

    /** Sends the onboarding request to the BFF (ApiService.postOnboarding). */
    val repository: OnboardingRequestSubmitter = object : OnboardingRequestSubmitter {
        @Suppress("UNCHECKED_CAST")
        override suspend fun submitOnboarding(onboardingRequest: OnboardingRequest) =
            component.apiClient.postOnboarding(onboardingRequest) as NetworkResponse<OnboardingResult>
    }

    /** The identifiers of the onboarding pages accepted, kept in the app's preferences. */
    val onboardingStorage: StringHistory = object : StringHistory {
        override val items: MutableList<String>
            get() = AppGlobals.preferences?.getString(ACCEPTED, null)?.split(',')?.filter { it.isNotEmpty() }
                ?.toMutableList() ?: mutableListOf()

        override fun append(text: String) {
            AppGlobals.preferences?.edit()?.putString(ACCEPTED, (items + text).joinToString(","))?.apply()
        }
    }

    val analytics: UserActionLogger get() = component.analytics

    private const val ACCEPTED = "onboarding_pages_accepted"
}
