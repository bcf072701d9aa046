package unnamed

/**
 * Fetch step handed to the loader; returns whatever source.fetch yields.
 */
class FetchImageCoroutine(
    private val source: Source2,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = source.fetch()
}
