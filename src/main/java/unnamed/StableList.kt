package unnamed

import androidx.compose.runtime.Immutable

/** A read-only list that Compose may treat as stable. */
@Immutable
class StableList<T>(private val items: List<T> = emptyList()) : List<T> by items
