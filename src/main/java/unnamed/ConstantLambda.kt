/*
 * Maps any IntTag to ModifierNode.DEFAULT; the value is read but has no effect on the result.
 */
package unnamed

object ConstantLambda : Lambda2(1), Transform<IntTag, ModifierNode> {
    override fun invoke(scope: IntTag): ModifierNode {
        scope.value
        return ModifierNode.DEFAULT
    }
}
