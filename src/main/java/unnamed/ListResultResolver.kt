/*
 * Resolves annotations to a TypeKeyMap. Empty annotations give EMPTY; otherwise the map is built
 * from AnnotationEntries. A shared INSTANCE is exposed.
 */
package unnamed

internal class ListResultResolver : PathResolver {
    override fun resolve(instrumentedClass: Annotations): TypeKeyMap = when {
        instrumentedClass.isEmpty() -> TypeKeyMap.EMPTY
        else -> TypeKeyMap.of(AnnotationEntries(instrumentedClass).toList())
    }

    companion object {
        @JvmField
        val INSTANCE = ListResultResolver()
    }
}
