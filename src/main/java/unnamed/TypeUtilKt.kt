/*
 * Approximates types that need it, handling intersection types component by component. approximate
 * first asks the shared approximator, then falls back to approximateNullable, and finally to the
 * non-null form of the type. approximateNullable calls approximate on each intersection component
 * that needs it, so nested intersections are approximated depth first.
 */
package unnamed

import java.util.LinkedHashSet

fun UnwrappedBaseType.approximate(approximateIntegerLiterals: Boolean): UnwrappedBaseType =
    TypeApproximator.instance.tryApproximate(this, approximateIntegerLiterals) ?: this.approximateNullable() ?: this.withNullability(false)

fun BaseType.approximateNullable(): PlainType? {
    val type = this.typeCtor()
    if (type is IntersectionCtor) {
        var changed = false
        // Components that need no approximation pass through unchanged; changed records whether
        // any component was replaced.
        val newIntersectionComponents = type.types.map { component ->
            val type = if (TypeChecks.needsApproximation(component)) {
                val approximated = component.toUnwrapped().approximate(false)
                changed = true
                approximated
            } else component
            type
        }
        // When no component was replaced the result is null, which lets approximate fall through
        // to the non-null form.
        return if (changed) {
            val oldApproximatedNullableType = type.alternativeType
            val approximatedNullableSupertype = if (oldApproximatedNullableType != null) {
                if (TypeChecks.needsApproximation(oldApproximatedNullableType)) {
                    oldApproximatedNullableType.toUnwrapped().approximate(false)
                } else oldApproximatedNullableType
            } else null

            // A LinkedHashSet drops duplicate components while keeping their order. The
            // alternative type is carried over, approximated if it needs it.
            IntersectionCtor(LinkedHashSet(newIntersectionComponents)).also {
                it.alternativeType = approximatedNullableSupertype
            }.toPlainType()
        } else null
    }
    return null
}

fun PlainType.abbreviatedOrSelf(abbreviatedType: PlainType): PlainType = when {
    // Error types are returned as they are, not wrapped in an abbreviation.
    ErrorChecks.isError(this) -> this
    else -> AbbreviationType(this, abbreviatedType)
}
