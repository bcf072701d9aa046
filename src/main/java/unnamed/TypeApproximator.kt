/*
 * Approximates a type by passing its unwrapped form through approximateCaptured, either as one lf5
 * or as a tx1's two bounds. It then recurses into whatever r8.V yields and joins both results with
 * r8.X0. approximateCaptured turns an lf0 constructor into a qp3 and rebuilds il2 intersections on
 * nullable types. For constructors it does not match, it returns the input.
 */
package unnamed

abstract class TypeApproximator : eb0() {

    override fun y0(type: py2): zd6 = approximateType(type)

    fun approximateType(type: py2): zd6 {
        // Any type other than ly2 fails here with IllegalArgumentException.
        require(type is ly2)

        val unwrapped = type.V0()

        val approximatedUnwrapped = when (unwrapped) {
            is lf5 -> approximateCaptured(unwrapped)

            is tx1 -> {
                val lower = unwrapped.b
                val approximatedLower = approximateCaptured(lower)
                val upper = unwrapped.c
                val approximatedUpper = approximateCaptured(upper)

                // Identity checks let an unchanged pair reuse unwrapped, so a new pair is built
                // only when a bound changed.
                if (approximatedLower === lower && approximatedUpper === upper) {
                    unwrapped
                } else {
                    ny2.c(approximatedLower, approximatedUpper)
                }
            }
        }

        val projection = r8.V(unwrapped)
        val approximatedTypeProjection = if (projection != null) {
            // Recursion continues through nested projections until r8.V returns null.
            approximateType(projection)
        } else {
            null
        }

        return r8.X0(approximatedUnwrapped, approximatedTypeProjection)
    }

    object DefaultApproximator : TypeApproximator()

    companion object {
        // Replaces a captured type constructor, or the constructor of a nullable intersection, by its approximation.
        fun approximateCaptured(type: lf5): lf5 {
            when (val constructor = type.S0()) {
                is lf0 -> {
                    val projection = constructor.a
                    // lowerType is set only for an IN_VARIANCE projection; any other variance
                    // leaves it null.
                    val lowerType = projection.takeIf { it.c() == eg6.IN_VARIANCE }
                        ?.let { it.type?.V0() }

                    // Built once and cached on constructor.b, so later calls with the same lf0
                    // reuse it.
                    if (constructor.b == null) {
                        val rp = rp3(constructor.c().map { it.V0() })
                        constructor.b = sp3(projection, rp, null)
                    }

                    val capturedConstructor = constructor.b!!
                    val attributes = type.R0()
                    val isMarkedNullable = type.T0()

                    return qp3(ff0.FOR_SUBTYPING, capturedConstructor, lowerType, attributes, isMarkedNullable)
                }

                // This constructor kind always fails here.
                is ok2 -> throw NullPointerException()

                is il2 -> {
                    if (type.T0()) {
                        var nullable = false
                        // nullable flips on the first mapped member, so it is true exactly when
                        // constructor.b is non-empty; an empty set falls back to constructor.f().
                        val makeNullable = constructor.b.map {
                            nullable = true
                            m64.J(it)
                        }
                        var newIntersection: il2? = null
                        if (nullable) {
                            val alternative = constructor.a_4?.let { ja6.j(it, true) }
                            // LinkedHashSet drops duplicate mapped members and keeps their order.
                            newIntersection = il2(LinkedHashSet(makeNullable))
                            newIntersection.a_4 = alternative
                        }
                        return (newIntersection ?: constructor).f()
                    }
                }
            }

            return type
        }
    }


}
