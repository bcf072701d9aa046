/*
 * Single-method callback that is handed an Activity instance.
 */
package unnamed;

import android.app.Activity;

public interface ActivityAvailableCallback {
    void onActivityAvailable(Activity activity);
}
