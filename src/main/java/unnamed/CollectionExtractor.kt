package unnamed

/**
 * Object responsible to extract the actual elements of a [CollectionSource].
 */
object CollectionExtractor : Transform<CollectionSource, Collection<*>> {
    override fun invoke(source: CollectionSource): Collection<*> {
        // Throws ClassCastException when the elements are not a Collection.
        return source.elements() as Collection<*>
    }
}
