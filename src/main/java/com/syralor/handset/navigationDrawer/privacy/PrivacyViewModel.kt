/*
 * Turns privacy menu taps into logged page views and link effects. Config URLs start loading once,
 * in init, on viewModelScope. handleEvent reads whatever has arrived by then.
 */
package com.syralor.handset.navigationDrawer.privacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syralor.components.entities.config.domain.ConfigUrls
import com.syralor.components.entities.events.request.PageViewEvent
import com.syralor.components.entities.events.request.PageViewParameters
import kotlinx.coroutines.launch
import unnamed.ConfigRepository
import unnamed.ConfigLoadMode
import unnamed.Event
import unnamed.PageViewListener

class PrivacyViewModel(
    private val pageLogging: PageViewListener,
    private val configRepository: ConfigRepository
) : ViewModel() {

    // region config
    private var configUrls: ConfigUrls? = null

    init {
        viewModelScope.launch {
            configRepository.load(ConfigLoadMode.LocalThenRemote).onSuccess { configUrls = it.urls }
        }
    }
    // endregion

    // region Effects
    private val mutableEffects = MutableLiveData<Event<PrivacyEffect>>()
    /**
     * Read-only view of mutableEffects for observers.
     */
    val effects: LiveData<Event<PrivacyEffect>> = mutableEffects
    // endregion

    fun handleEvent(event: PrivacyEvent) {
        // Each branch logs the page view first and then emits the effect. Assigning value requires
        // the main thread.
        when (event) {
            is PrivacyEvent.PrivacyPolicyEvent -> {
                pageLogging.onPageView(PageViewEvent(PageViewParameters("privacyPolicy")))
                mutableEffects.value = Event(PrivacyEffect.OpenPrivacyPolicy(configUrls?.privacyPolicy))
            }
            is PrivacyEvent.DoNotSellEvent -> {
                pageLogging.onPageView(PageViewEvent(PageViewParameters("ccpaDoNoSell")))
                mutableEffects.value = Event(PrivacyEffect.DoNotSellMyData(configUrls?.dataSubjectRequest))
            }
        }
    }
}
