package unnamed

/**
 * Checks whether the [TreeNode2] is a class declaration.
 */
object IsClassDescriptorPredicate : Transform<TreeNode2, Boolean> {
    /**
     * Used in takeWhile, so the walk stops at the first non-class node.
     */
    override operator fun invoke(specifier: TreeNode2): Boolean = specifier is ClassDeclaration
}
