/*
 * Provides ripples for Compose. Its composable override finds the nearest ViewGroup at or above
 * LocalView and returns a remembered cw4: in edit mode it returns vo0, and otherwise it returns bg
 * attached to that group.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

class RippleProvider(bounded: Boolean, radius: Float, color: gm3) : vv4(bounded, radius, color) {

    @Composable
    override fun b(interactionSource: rk2, bounded: Boolean, radius: Float, color: gm3, rippleAlpha: gm3): cw4 {
        // Walk up from the composition's view to the nearest ViewGroup that can host the ripples
        var current: View = LocalView.current
        // If a View in the chain has a parent that is not a View, for example because it is
        // detached, require throws IllegalArgumentException.
        while (current !is ViewGroup) {
            val parent = current.parent
            require(parent is View) {
                "Couldn't find a valid parent for $current. Are you overriding LocalView and providing a View that is not attached to the view hierarchy?"
            }
            current = parent
        }
        val group = current as ViewGroup
        // In edit mode the result is vo0, built without any ViewGroup.
        if (group.isInEditMode) {
            return remember(interactionSource, this) {
                vo0(bounded, radius, color, rippleAlpha)
            }
        }
        // The host group is one of the remember keys, so a different group creates a new bg
        // instead of reusing the old one.
        return remember(interactionSource, this, group) {
            bg(bounded, radius, color, rippleAlpha, group)
        }
    }
}
