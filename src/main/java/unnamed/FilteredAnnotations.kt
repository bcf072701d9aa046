/*
 * Wraps an ij so only entries whose d() passes predicate are seen; g and u give null or false for
 * failing names.
 */
package unnamed

class FilteredAnnotations(
    private val delegate: ij,
    private val predicate: (x22) -> Boolean
) : ij {
    override fun g(fqName: x22): xi? = if (predicate(fqName)) delegate.g(fqName) else null

    override fun isEmpty(): Boolean {
        // Entries with a null d() count as filtered out, here and in iterator.
        if (delegate.none { it.d()?.let { fqName -> predicate(fqName) } == true }) return true
        return false
    }

    override fun iterator(): Iterator<xi> =
        delegate
            .filter { it.d()?.let { fqName -> predicate(fqName) } ?: false }
            .iterator()

    override fun u(fqName: x22): Boolean = if (predicate(fqName)) delegate.u(fqName) else false
}
