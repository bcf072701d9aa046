/*
 * Paints text with a shader from a ShaderSource. The shader is derived from sizeState and exists
 * only once a specified, non-empty size is stored there, so until then the span draws with no
 * shader.
 */
package unnamed

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.geometry.Size
import kotlin.math.roundToInt

class GradientTextSpan(val brush: ShaderSource, val alpha: Float) : CharacterStyle(), UpdateAppearance {
    val sizeState: MutableState<Size> = mutableStateOf(Size.Unspecified, structuralEqualityPolicy())
    val shader: State<Shader?> = derivedStateOf {
        if ((sizeState.value != Size.Unspecified)) {
            if (!sizeState.value.isEmpty()) {
                brush.createShader()
            } else {
                null
            }
        } else {
            null
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        if (!alpha.isNaN()) {
            // Clamps alpha to 0..1 and scales it to 0..255; for example 0.5 gives 127.5, which
            // rounds to 128. A NaN alpha leaves the paint unchanged.
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }

        paint.shader = shader.value
    }


}
