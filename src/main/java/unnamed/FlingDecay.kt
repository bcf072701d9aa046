/*
 * Contract for a decay value computed from elapsed time and density.
 */
package unnamed

import androidx.compose.ui.unit.Density

interface FlingDecay {
  fun getDecayValue(time: Long, density: Density): Float
}
