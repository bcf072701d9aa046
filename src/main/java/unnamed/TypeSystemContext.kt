/*
 * Declares an abstract query interface over type markers, extending ItemMatcher. It covers
 * predicates, accessors for arguments, bounds, supertypes and constructors, conversions between
 * marker kinds, and factories for intersections and projections. Nothing is implemented here, so
 * every behavior comes from implementers. Most members return a Boolean or a marker, and most
 * as-prefixed conversions return nullable markers that callers must check. setVariance is the only
 * member with no result.
 */
package unnamed

interface TypeSystemContext : ItemMatcher {
    fun isStubType(type: SimpleTypeMarker): Boolean

    fun isMarkedNullable(type: KotlinTypeMarker): Boolean

    /**
     * The result is nullable, so callers must handle a missing argument; getArgumentOf below is
     * the SimpleTypeMarker counterpart.
     */
    fun getArgumentAt(type: KotlinTypeMarker, index: Int): TypeArgumentMarker?

    fun isStarProjection(type: TypeVariableMarker): Boolean

    fun isCapturedType(type: TypeVariableMarker): Boolean

    fun getBaseType(type: KotlinTypeMarker): KotlinTypeMarker

    fun getArgumentOf(type: SimpleTypeMarker, index: Int): TypeArgumentMarker?

    fun asRigidType(type: FlexibleTypeMarker): RigidTypeMarker?

    fun setVariance(type: KotlinTypeMarker, variance: TypeVariableMarker)

    /**
     * Unlike upperBoundIfFlexible, which returns RigidTypeMarker, this keeps the SimpleTypeMarker
     * type, so the result can go back into SimpleTypeMarker queries.
     */
    fun lowerBoundIfFlexible(type: SimpleTypeMarker): SimpleTypeMarker

    fun matchesTypeParameter(type: TypeParameterMarker, variance: TypeVariableMarker): Boolean

    /**
     * Gives a count that callers can use to bound the indexes passed to getArgumentOf.
     */
    fun argumentsCount(type: SimpleTypeMarker): Int

    /**
     * Takes a TypeArgumentMarker, while isErrorType below takes a SimpleTypeMarker.
     */
    fun isError(type: TypeArgumentMarker): Boolean

    fun asTypeProjection(type: TypeArgumentMarker): TypeProjectionMarker?

    fun getTypeParameterClassifier(type: KotlinTypeMarker): TypeParameterClassifierMarker?

    fun isInlineClassType(type: KotlinTypeMarker): Boolean

    fun getConstructorInfo(constructor: TypeConstructorMarker): ConstructorInfoMarker

    fun isNothingConstructor(type: KotlinTypeMarker): Boolean

    /**
     * Returns a RigidTypeMarker, not the SimpleTypeMarker that was passed in.
     */
    fun upperBoundIfFlexible(type: SimpleTypeMarker): RigidTypeMarker

    /**
     * Returns a collection that may hold several bounds, whereas getUpperBound yields a single
     * ReferencedTypeMarker for a SimpleTypeMarker.
     */
    fun getUpperBounds(type: TypeVariableMarker): Collection<SimpleTypeMarker>

    fun isTypeVariable(type: TypeVariableMarker): Boolean

    fun isPrimitiveType(type: KotlinTypeMarker): Boolean

    fun isDynamic(type: SimpleTypeMarker): Boolean

    fun asTypeArgumentList(type: SimpleTypeMarker): TypeArgumentListMarker

    /**
     * Both this and isDenotableType take a KotlinTypeMarker, and nothing in this interface relates
     * the two.
     */
    fun isDenotable(type: KotlinTypeMarker): Boolean

    fun isClassTypeConstructor(constructor: TypeConstructorMarker): Boolean

    fun getDeclarationDescriptor(type: KotlinTypeMarker): TypeConstructorMarker?

    fun getParameterCount(constructor: TypeParameterClassifierMarker): Int

    fun asDefinitelyNotNull(type: FlexibleTypeMarker): RigidTypeMarker?

    fun isFlexible(type: SimpleTypeMarker): Boolean

    fun areEqualTypeArguments(a: TypeVariableMarker, b: TypeVariableMarker): Boolean

    fun getTypeConstructor(type: TypeArgumentMarker): TypeArgumentListMarker

    fun lowerBound(type: SimpleTypeMarker): TypeBoundMarker

    fun hasCapturedProjection(type: TypeVariableMarker): Boolean

    fun getUpperBound(type: SimpleTypeMarker): ReferencedTypeMarker

    fun getUnresolvedType(type: SimpleTypeMarker): RigidTypeMarker

    fun isIntegerLiteral(type: TypeVariableMarker): Boolean

    fun isRaw(type: TypeVariableMarker): Boolean

    fun getEnhancedType(type: EnhancementMarker): RigidTypeMarker?

    fun getTypeProjection(type: TypeParameterMarker): TypeProjectionMarker?

    fun hasFlexibleBounds(type: TypeVariableMarker): Boolean

    fun getTypeParameterClass(constructor: TypeConstructorMarker): TypeArgumentListMarker?

    fun isAnyConstructor(constructor: TypeConstructorMarker): Boolean

    /**
     * Returns SimpleTypeMarker elements even though the input is the wider KotlinTypeMarker.
     */
    fun getSupertypes(type: KotlinTypeMarker): Collection<SimpleTypeMarker>

    /**
     * The result is non-null, so implementations must yield a marker for every index they accept;
     * getParameterCount on the same classifier gives the count.
     */
    fun getParameterAt(constructor: TypeParameterClassifierMarker, index: Int): TypeArgumentMarker

    fun isInlineClass(type: KotlinTypeMarker): Boolean

    fun getTypeAlias(constructor: TypeConstructorMarker): TypeAliasMarker?

    fun getTypeDescriptor(type: KotlinTypeMarker): ClassDescriptorMarker?

    fun isNullableType(type: SimpleTypeMarker): Boolean

    fun isErrorType(type: SimpleTypeMarker): Boolean

    fun getTypeArgumentsInfo(type: KotlinTypeMarker): TypeArgumentsInfoMarker

    /**
     * Takes the wanted nullability explicitly and yields a non-null RigidTypeMarker, whatever kind
     * of marker came in.
     */
    fun withNullability(type: KotlinTypeMarker, nullable: Boolean): RigidTypeMarker

    fun getTypeArgument(type: TypeArgumentSourceMarker): ArgumentTypeMarker

    fun isDenotableType(type: KotlinTypeMarker): Boolean

    fun getDefinitelyNotNull(type: KotlinTypeMarker): RigidTypeMarker?

    fun getVarianceKind(type: TypeVariableMarker): Int

    /**
     * Yields a non-null RigidTypeMarker, whereas lowerBoundIfFlexible keeps SimpleTypeMarker.
     */
    fun lowerBoundOrSelf(type: SimpleTypeMarker): RigidTypeMarker

    fun getReferencedType(type: KotlinTypeMarker): ReferencedTypeMarker

    /**
     * Requires an ArrayList specifically, so callers holding another kind of collection must copy
     * it into one first.
     */
    fun createIntersectionType(types: ArrayList<KotlinTypeMarker>): TypeArgumentListMarker

    fun asCapturedType(type: SimpleTypeMarker): CapturedTypeMarker?

    fun createTypeProjection(type: ProjectionSourceMarker): ProjectionResultMarker

    /**
     * Non-null, unlike the nullable index lookups above.
     */
    fun getProjectionAt(type: TypeVariableMarker, index: Int): TypeParameterMarker
}
