/*
 * Sealed root for tree nodes that can be iterated over their child nodes. Each is built with a
 * null vector pointer.
 */
package unnamed

sealed class ChildrenNode : TreeNode(null as VectorPointer2?), Iterable<TreeNode>
