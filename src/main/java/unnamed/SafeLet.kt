package unnamed

/**
 * Runs block with value when value is not null.
 */
fun <T> safeLet(block: (T) -> Unit, value: T?) {
    if (value != null) {
        block(value)
    }
}

/**
 * Runs block with both values when neither is null, and returns its result; else null.
 */
fun <A, B, R> safeLet(first: A?, second: B?, block: (A, B) -> R): R? =
    if (first != null && second != null) block(first, second) else null
