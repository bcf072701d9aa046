/*
 * A function object that, when invoked, merges the owner's annotations with the context's default
 * qualifiers through the qualifier resolver.
 */
package unnamed

internal class LazyAnnotatedType(
    private val context: ResolverContext,
    private val owner: AnnotationOwner,
) : () -> Any? {
    override operator fun invoke(): Any? =
        context.run {
            val annotations = owner.annotations()
            val coroutineModuleDescriptor = defaultQualifiers.value
            attributes.qualifierResolver.merge(coroutineModuleDescriptor, annotations)
        }
}
