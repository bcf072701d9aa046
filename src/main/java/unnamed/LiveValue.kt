package unnamed

import androidx.lifecycle.MutableLiveData

/** A view model's observable value: LiveData that the view model updates on the main thread. */
class LiveValue<T> : MutableLiveData<T>() {
    fun update(value: T) {
        setValue(value)
    }
}
