/*
 * Tree node interface with parent, root and name access plus a visitor entry point.
 */
package unnamed;

public interface TreeNode2 extends Node {

    TreeNode2 getParent();

    TreeNode2 getRoot();

    Name getName();

    /**
     * Accepts a visitor implementation.
     */
    <R, D> R accept(NodeVisitor<R, D> visitor, D data);
}
