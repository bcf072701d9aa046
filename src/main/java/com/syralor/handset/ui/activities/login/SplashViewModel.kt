/*
 * Drives the splash flow from events: Start loads config and posts a navigation action, and
 * OnboardingFinished applies the chosen country and requests a hello. Actions are wrapped in Event
 * and exposed through read-only LiveData for the activity to observe.
 */
package com.syralor.handset.ui.activities.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.ConfigLoadMode
import unnamed.ConfigStore
import unnamed.Event
import unnamed.ExperimentsProvider

class SplashViewModel(
    private val experiments: ExperimentsProvider,
    private val configRepository: ConfigStore
) : ViewModel() {

    private val state: MutableLiveData<Event<SplashAction>> = MutableLiveData()

    val stateLiveData: LiveData<Event<SplashAction>> = state

    /**
     * setValue must run on the main thread; viewModelScope launches on the main dispatcher.
     */
    fun postAction(action: SplashAction) {
        state.value = Event(action)
    }

    fun onEvent(event: SplashEvent) {
        when (event) {
            is SplashEvent.Start -> {
                viewModelScope.launch {
                    getConfig(fetchFromRemote = true)
                }
            }
            is SplashEvent.OnboardingFinished -> {
                val country = event.country

                // A null country skips the config load and goes straight home; otherwise currency
                // and locale are set before the hello action is posted.
                if (country == null) {
                    postAction(SplashAction.GoHome)
                } else {
                    configRepository.setCurrencyCode(country.code)
                    configRepository.setLocale()
                    postAction(SplashAction.DoHelloRequest(country))

                    viewModelScope.launch {
                        getConfig(fetchFromRemote = false)
                    }
                }
            }
        }
    }

    private suspend fun getConfig(fetchFromRemote: Boolean) {
        // The flag never changes the load mode; it only decides whether success posts navigation,
        // so the reload after onboarding can post only ShowError.
        val result = configRepository.load(ConfigLoadMode.RemoteThenLocal)
        result.onSuccess {
            if (fetchFromRemote) {
                if (experiments.shouldShowOnboarding()) {
                    postAction(SplashAction.ShowOnboarding)
                } else {
                    postAction(SplashAction.GoHome)
                }
            }
        }
        result.onFailure {
            postAction(SplashAction.ShowError)
        }
    }
}
