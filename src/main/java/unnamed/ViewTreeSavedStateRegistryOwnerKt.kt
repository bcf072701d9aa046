package unnamed

import android.view.View
import androidx.savedstate.R

/**
 * Returns the [SavedStateRegistryOwner] set on this [View] or on the nearest of its parents.
 */
fun View.findViewTreeSavedStateRegistryOwner(): SavedStateRegistryOwner? =
    generateSequence(this) { view ->
        view.parent as? View
    }.mapNotNull { view ->
        view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
    }.firstOrNull()

/**
 * Set the [SavedStateRegistryOwner] of the given [View].
 */
fun View.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner: SavedStateRegistryOwner?) {
    // Passing null clears the tag, so lookups from this view fall through to the nearest ancestor
    // that has an owner.
    setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner)
}
