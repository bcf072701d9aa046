package unnamed

/**
 * Predicate that checks whether the provided value is null.
 */
object IsNullPredicate : Function1<Any?, Boolean> {
    /**
     * True only for null; any non-null value, even an empty one, gives false.
     */
    override fun invoke(value: Any?): Boolean = value == null
}
