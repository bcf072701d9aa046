/*
 * Function object that builds a new lazy class descriptor on a new resolver context. The
 * descriptor keeps the original's containing declaration and source class but uses the scope given
 * to this cloner.
 */
package unnamed

private class ContextCloner(
    private val descriptor: LazyClassDescriptor,
    private val scope: ClassSymbol
) : () -> LazyClassDescriptor {

    // Rebuilds the descriptor on a new context made from copies of the outer context's components
    override fun invoke(): LazyClassDescriptor {
        val outerContext = descriptor.context
        val components = outerContext.components
        // Each component is passed on from the outer components in the constructor's parameter
        // order, so a change to that order must be made here too.
        val copiedComponents = ResolverComponents(
            components.storageManager,
            components.finder,
            components.classFinder,
            components.descriptorResolver,
            components.signaturePropagator,
            components.errorReporter,
            components.propertyInitializerEvaluator,
            components.samConversionResolver,
            components.sourceElementFactory,
            components.moduleClassResolver,
            components.packagePartProvider,
            components.supertypeLoopChecker,
            components.lookupTracker,
            components.module,
            components.reflectionTypes,
            components.annotationQualifierResolver,
            components.signatureEnhancement,
            components.classesTracker,
            components.settings,
            components.typeChecker,
            components.typeEnhancementState,
            components.moduleResolver
        )
        // The type parameter resolver and default qualifiers are taken over from the outer context
        // unchanged.
        val context = ResolverContext(
            copiedComponents,
            outerContext.typeParameterResolver,
            outerContext.defaultQualifiers
        )
        val containingDeclaration = descriptor.getContainingDeclaration()
        // Only the context and the scope differ from the original descriptor.
        return LazyClassDescriptor(context, containingDeclaration, descriptor.sourceClass, scope)
    }
}
