package unnamed

/**
 * Wraps the measurable in a scope bound to [owner] and passes it with the constraints to [block].
 */
class ScopedFunctionInvoker(
    val owner: ScopeOwner,
    val block: (LayoutScope, Constraints) -> MeasureResult
) : (Measurable, Constraints) -> MeasureResult {

    override fun invoke(measurable: Measurable, constraints: Constraints): MeasureResult {
        // A new scope is built on every call, bound to owner and this measurable.
        val scope = DensityScope(owner, measurable)
        return block(scope, constraints)
    }
}
