/*
 * Builds a Modifier from paddingValues. Its width and its left value are each passed, together
 * with animationPress read from AnimationsLocal, through loadSavedStateOrPerformOperation, and the
 * two resulting values are then applied to the incoming modifier through Compose layout functions.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import kotlin.jvm.functions.Function3

class PaddingModifierFactory2(val paddingValues: TabPlacement) :
    Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, i: Int): Modifier {
        composer.t(1606096054)
        val width = paddingValues.width
        composer.t(1890520744)
        val animations = composer.G(AnimationsLocal)
        composer.I()
        val animatedDp =
            loadSavedStateOrPerformOperation(width, animations.animationPress, composer)
        composer.t(1890520744)
        val animations2 = composer.G(AnimationsLocal)
        composer.I()
        val animatedDp2 =
            loadSavedStateOrPerformOperation(paddingValues.left, animations2.animationPress, composer)
        // The value derived from left is applied first, and the value derived from width then
        // wraps that result.
        val result = androidx.compose.foundation.layout.g.i(
            androidx.compose.foundation.layout.e.b(
                androidx.compose.foundation.layout.g.k(
                    modifier.then(androidx.compose.foundation.layout.g.a_4),
                    d9.a.e,
                    2
                ),
                animatedDp2.value.value
            ),
            animatedDp.value.value
        )
        composer.I()
        return result
    }
}
