/*
 * Node contract: root and leaf queries, plus child lookup, insertion and removal with prechecks.
 */
package unnamed;

public interface TreeNode {

    TreeNode getRoot();
    boolean isLeaf();

    boolean contains(TreeNodeItem child);
    boolean canInsert(TreeNodeItem child);
    boolean canRemove(TreeNodeItem child);

    void addChild(TreeNodeItem child);
    void removeChild(TreeNodeItem child);
}
