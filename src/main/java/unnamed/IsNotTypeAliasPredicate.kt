package unnamed

/**
 * Checks whether the [TreeNode2] is not a type alias declaration.
 */
object IsNotTypeAliasPredicate : Transform<TreeNode2, Boolean> {
    /**
     * Drops type aliases so that their parameters are not collected.
     */
    override operator fun invoke(specifier: TreeNode2): Boolean = specifier !is TypeAliasDeclaration
}
