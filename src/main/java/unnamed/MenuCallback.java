/*
 * Callback with two notifications: one for a selected MenuItem and one for when a menu changes.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    void onMenuItemSelected(androidx.appcompat.view.menu.f menu, MenuItem menuItem);
    void onMenuChanged(androidx.appcompat.view.menu.f menu, androidx.appcompat.view.menu.h item);
}
