/*
 * Static helpers. createResourcesLoader returns a new, empty ResourcesLoader.
 * getHistoricalProcessExitReasons passes null, 0 and 0, so it asks for the caller's package with
 * no pid or count limit. ensureLoaded does nothing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.res.loader.ResourcesLoader;

import java.util.List;

public final class ResourcesLoaderHelper {
  public static ResourcesLoader createResourcesLoader() {
    return new ResourcesLoader();
  }

  public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
    return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
  }

  public static void ensureLoaded() {}
}
