package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyKey

interface KeyValueSetter {
    /**
     * SemanticsPropertyKey<T> ties the value's type to the key; a null value is allowed.
     */
    fun <T : Any> putValue(key: SemanticsPropertyKey<T>, value: T?)
}
