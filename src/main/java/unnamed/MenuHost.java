/*
 * Two-method contract for adding and removing a MenuProvider on an implementer.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

public interface MenuHost {
    void addMenuProvider(@NonNull MenuProvider provider);
    void removeMenuProvider(@NonNull MenuProvider provider);
}
