package unnamed

object TypeParameterUtils {
    /**
     * Splits the type arguments of [type], starting at [index], between [outerClass] and the
     * classes that contain it.
     */
    fun buildOuterTypeArguments(
        type: TypeWithArguments,
        outerClass: CollectionHolder?,
        index: Int
    ): NestedTypeArguments? {
        // Recursion ends at a missing or error class; null means there are no further outer
        // arguments.
        if (outerClass == null || isError(outerClass)) return null
        // End index of this class's slice, e.g. 2 own parameters starting at index 1 give 3, so
        // subList(1, 3).
        val argumentsCount = outerClass.items.size + index
        return when {
            outerClass.isComplete -> {
                val nextIndex = argumentsCount
                val sublist = type.typeArguments.subList(index, nextIndex)
                val parent = outerClass.root as? CollectionHolder

                // Recurses into the enclosing class, starting where this class's arguments end.
                NestedTypeArguments(outerClass, sublist, buildOuterTypeArguments(type, parent, nextIndex))
            }

            else -> {
                // An incomplete class takes every remaining argument; a count mismatch is
                // reported, but the slice is still built.
                if (argumentsCount != type.typeArguments.size) {
                    reportArgumentMismatch(outerClass)
                }
                NestedTypeArguments(outerClass, type.typeArguments.subList(index, type.typeArguments.size), null)
            }
        }
    }

    /**
     * Returns the declared type parameters of [klass], followed by the type parameters taken over
     * from its enclosing declarations.
     */
    fun getAllTypeParameters(
        klass: CollectionHolder,
    ): List<TypeParameter> {
        val ownTypeParameters = klass.items
        // An incomplete class not nested in a ClassDeclaration keeps only its own parameters.
        if (!klass.isComplete && klass.root !is ClassDeclaration) {
            return ownTypeParameters
        }

        // Skips klass itself, walks outward through enclosing class declarations until the first
        // non-class, and collects their type parameters.
        val explicitlyConvertedVariables =
            iterateFrom(ParentStep, klass)
                .drop(1)
                .takeWhile(IsClassDescriptorPredicate)
                .filter(IsNotTypeAliasPredicate)
                .flatMap(TypeParameterExtractor)
                .toList()

        val classTypeParameters =
            (iterateFrom(ParentStep, klass)
                .drop(1)
                .firstOrNull { it is ClassDescriptorRef } as ClassDescriptorRef?)
                ?.parameterSource()
                ?.items
                ?: emptyList()

        if (explicitlyConvertedVariables.isEmpty() && classTypeParameters.isEmpty()) {
            return klass.items
        }

        // Parameters from enclosing declarations come after the own ones; e.g. 2 own plus 1 inherited
        // gives 3, with the inherited ones last.
        val typeParametersFromSuperclasses = classTypeParameters + explicitlyConvertedVariables
        val newTypeParameters = typeParametersFromSuperclasses.map { superclass ->
            InheritedTypeParameter(superclass, klass, ownTypeParameters.size)
        }

        return ownTypeParameters + newTypeParameters
    }
}
