/*
 * Exposes one read-only ActivityResultRegistry to whoever holds an implementer.
 */
package unnamed

import androidx.activity.result.ActivityResultRegistry

interface ActivityResultRegistryOwner {
    val activityResultRegistry: ActivityResultRegistry

}
