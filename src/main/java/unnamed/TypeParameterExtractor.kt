package unnamed

/**
 * Returns the type parameters of a [TreeNode2] that is a class declaration.
 */
object TypeParameterExtractor : Transform<TreeNode2, Sequence<TypeParameter>> {
    /**
     * Throws ClassCastException for any node that is not a ClassDeclaration.
     */
    override operator fun invoke(specifier: TreeNode2): Sequence<TypeParameter> =
        (specifier as ClassDeclaration).typeParameters.asSequence()
}
