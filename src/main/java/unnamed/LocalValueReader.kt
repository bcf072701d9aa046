/*
 * A composable lambda that returns the value held in the state of the current
 * AppLocals.LocalShadows provider.
 */
package unnamed

import androidx.compose.runtime.Composable

val LocalValueReader: @Composable () -> ShadowValue = {
    AppLocals.LocalShadows.current.state.value
}
