/*
 * Works out the built-in member status of a class by walking Java class descriptors. Each visited
 * class name, built with packagePrefix, is checked against four signature sets, and a match is
 * stored in the shared visibilityState. The walk stops once that state holds a status, and result
 * reads it.
 */
package unnamed

internal class JavaClassVisibilityChecker(
    val packagePrefix: String,
    val visibilityState: ValueRef<BuiltInMembers.Status?>
) : GraphWalk.NodeVisitor<JavaClassDescriptorRef, BuiltInMembers.Status>() {
    /**
     * A null state means no visited class matched any set.
     */
    override fun result(): BuiltInMembers.Status = visibilityState.value ?: BuiltInMembers.Status.NOT_CONSIDERED

    override fun visit(javaClassDescriptorRef: JavaClassDescriptorRef): Boolean {
        val javaClassFqName = ClasspathPreservedLeaf(javaClassDescriptorRef, packagePrefix)

        // The sets are checked in this order, so a name found in several sets takes the first
        // status. For example, a name in both the hidden and the visible set becomes HIDDEN. A
        // name in none of the sets leaves the state as it was.
        when {
            BuiltInSignatures.hiddenSignatures.contains(javaClassFqName) -> visibilityState.value = BuiltInMembers.Status.HIDDEN
            BuiltInSignatures.visibleSignatures.contains(javaClassFqName) -> visibilityState.value = BuiltInMembers.Status.VISIBLE
            BuiltInSignatures.deprecatedListSignatures.contains(javaClassFqName) -> visibilityState.value = BuiltInMembers.Status.DEPRECATED_LIST_METHODS
            BuiltInSignatures.dropSignatures.contains(javaClassFqName) -> visibilityState.value = BuiltInMembers.Status.DROP
        }

        // Keep walking only while no status has been found.
        return visibilityState.value == null
    }
}
