package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyKey as Key

interface KeyValueSetter {
    /**
     * Key<T> ties the value's type to the key; a null value is allowed.
     */
    fun <T : Any> putValue(key: Key<T>, value: T?)
}
