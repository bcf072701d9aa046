/*
 * Extensions that build a new LazyTypeParameter from an existing one, keeping its components.
 * copyWithContainingDeclaration swaps in lazily computed qualifiers and, when an owner is given,
 * an owner-aware resolver. withAdditionalAnnotations returns the receiver unchanged when the
 * annotations are empty. Otherwise it returns a parameter whose qualifiers merge the defaults with
 * the extra annotations on first access.
 */
package unnamed

fun LazyTypeParameter.copyWithContainingDeclaration(containingDeclaration: DeclarationContainer, owner: ContainingDeclaration? = null): LazyTypeParameter {
    val lazyQualifiers = lazy(LazyThreadSafetyMode.NONE, LazyAnnotatedType(this, containingDeclaration))
    val resolver = if (owner != null) TypeResolverWithOwner(this, containingDeclaration, owner, 0) else typeResolver
    return LazyTypeParameter(components, resolver, lazyQualifiers)
}

fun LazyTypeParameter.withAdditionalAnnotations(additionalAnnotations: TypeAnnotations): LazyTypeParameter {
    var result = this
    if (!additionalAnnotations.isEmpty()) {
        val context = this
        val lazyQualifiers = lazy(LazyThreadSafetyMode.NONE) {
            context.components.qualifierResolver.resolve(context.defaultQualifiers.value, additionalAnnotations)
        }
        val components = components
        val typeResolver = typeResolver
        result = LazyTypeParameter(components, typeResolver, lazyQualifiers)
    }
    return result
}
