package unnamed

import androidx.compose.runtime.Composable

/**
 * Default composable lambda returning the theme colors instance.
 */
val EmptyComposableLambda: @Composable () -> ProgressColors.ThemeColors = {
    ProgressColors.ThemeColors.instance
}
