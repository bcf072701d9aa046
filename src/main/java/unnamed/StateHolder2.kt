package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * 默认值为 null 的 CompositionLocal
 */
@JvmField
val defaultState = staticCompositionLocalOf { null }
