package unnamed

/**
 * Composition local whose default value is null.
 */
internal val cache = compositionLocalOf<Map<Long, TextSelection>?> { null }

/**
 * Returns whether this session holds an entry for [selectableId].
 */
internal fun PointerInputSession?.hasEntry(selectableId: Long): Boolean =
    this?.pointerStates?.containsKey(selectableId) ?: false
