/*
 * Takes a HierarchyNode, reads its parent property, and always returns null.
 */
package unnamed

internal object ParentLookup : (HierarchyNode) -> Any? {
    override fun invoke(node: HierarchyNode): Any? {
        node.parent
        return null
    }
}
