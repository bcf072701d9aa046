/*
 * Tree node interface that also exposes a ReceiverParameter through getStore.
 */
package unnamed;

public interface LocationSource extends TreeNode2 {
    ReceiverParameter getStore();
}
