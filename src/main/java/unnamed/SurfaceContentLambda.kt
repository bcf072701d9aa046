/*
 * Reads the gap spacing from SpacingsLocal in the current composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

private val SurfaceContentLambda: @Composable () -> Dp = { SpacingsLocal.current.gap }
