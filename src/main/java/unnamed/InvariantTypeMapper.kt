/*
 * Replaces a type with the upper bound of its approximated flexible upper bound, converting under
 * INVARIANT range, and throws when that bound is null.
 */
package unnamed

internal class InvariantTypeMapper(private val context: TypeContext, private val approximator: Converter) : TypeCheckerState.ApproximatorMode()  {
    override fun transformType(state: TypeCheckerState, type: TaggedMarker): KotlinType {
        val upperBound = context.upperBoundIfFlexible(type)
        val approximatedUpperBound = approximator.convert(upperBound, Range.INVARIANT)
        return context.getUpperBound(approximatedUpperBound)!!
    }
}
