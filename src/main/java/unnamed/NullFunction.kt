package unnamed

/**
 * Function object that ignores its argument and always returns null.
 */
object NullFunction : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? =
        null
}
