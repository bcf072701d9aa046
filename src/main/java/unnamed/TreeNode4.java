/*
 * Base tree node whose children default to an immutable empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class TreeNode4 {
    public List<TreeNode4> getChildren() {
        return Collections.emptyList();
    }
}
