/*
 * Supplies an optional title and subtitle, and wraps a given modifier.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ModifierLabelProvider {
  fun getTitle(): String?
  fun getSubtitle(): String?

  fun decorate(modifier: Modifier): Modifier
}
