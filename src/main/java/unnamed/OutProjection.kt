/*
 * Star projection reported as out-variance over the built-ins' nullable Any type.
 */
package unnamed

class OutProjection(kotlinBuiltIns: BuiltInTypes) : ProjectionBase() {
    private val anyType: PlainType = kotlinBuiltIns.nullableAnyType

    override fun isStarProjection(): Boolean = true
    override fun getProjectionKind(): ProjectionVariance = ProjectionVariance.OUT_VARIANCE
    override fun getType(): BaseType = anyType

    /**
     * Returns itself, since its type comes fixed from the built-ins.
     */
    override fun refine(kotlinTypeRefiner: TypeRefiner): Projection = this
}
