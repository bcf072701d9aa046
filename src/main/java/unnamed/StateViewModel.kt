package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A view model with one state S and one-time effects E, driven by events V.
 */
abstract class StateViewModel<S, E, V> : ViewModel() {
    private val stateData = MutableLiveData<S>()
    val state: LiveData<S> = stateData

    private val effectData = MutableLiveData<Event<E>>()
    val effects: LiveData<Event<E>> = effectData

    protected fun setState(state: S) {
        stateData.value = state
    }

    protected fun sendEffect(effect: E) {
        effectData.value = Event(effect)
    }
}
