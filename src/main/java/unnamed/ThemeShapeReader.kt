/*
 * Returns the current shadow state value of the ButtonStyleSet that ShadowsLocal provides during
 * composition.
 */
package unnamed

import androidx.compose.runtime.Composable

object ThemeShapeReader {

    @Composable
    operator fun invoke(): Shadow {
        val themeShape = ShadowsLocal.current as ButtonStyleSet
        val shapeAbstract= themeShape.shadow.value
        return shapeAbstract
    }
}
