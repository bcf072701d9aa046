/*
 * Holds one shared ButtonStyleSet of shadow values for the normal, hovered and pressed states,
 * where each later state uses equal or larger numbers in every position.
 */
package unnamed

import androidx.compose.runtime.Composable

object ButtonStyleTokens {
    /**
     * Each color is a composable lambda, so it reads ColorsLocal.current when it is composed, not
     * when this object is created.
     */
    val styles = ButtonStyleSet(
        normal = ShadowValue(
            0f,
            2f,
            8f,
            0.16f,
            3f,
            @Composable { ColorValue(ColorsLocal.current.shadowColor()) }
        ),
        hovered = ShadowValue(
            0f,
            2f,
            16f,
            0.24f,
            5f,
            @Composable { ColorValue(ColorsLocal.current.shadowColor()) }
        ),
        pressed = ShadowValue(
            0f,
            4f,
            16f,
            0.32f,
            8f,
            @Composable { ColorValue(ColorsLocal.current.shadowColor()) }
        )
    )
}
