/*
 * Builds a modifier during composition from an animatable that starts at 1f, two Dp states seeded
 * from the insets' horizontal and vertical values, and the bounds read from AnimationsLocal. All
 * of these go to tabIndicatorAnimation, and its result is passed to updateEffect together with the
 * insets. The animatable's float and both Dp values are then chained onto the incoming modifier.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function3

class ComposedInsetsModifier(val insets: TabPlacement) :
    ez2<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        i: Int
    ): Modifier {
        // Each composer.t call here is matched by one later composer.I call, the last one inside
        // also, so any added step must keep the pairs balanced.
        composer.t(506771967)
        composer.t(1578656623)
        var verticalBoundsTransition = composer.u()
        // Each value here and below is built only when composer.u returns the Composer.a.a marker,
        // so the 1f start and the horizontal and vertical seeds apply only then; otherwise the
        // returned value is cast and used as is.
        if (verticalBoundsTransition === Composer.a.a) {
            verticalBoundsTransition =
                Animatables.array(1f)
            composer.o(verticalBoundsTransition)
        }
        val animatable = verticalBoundsTransition as AnimatableState
        composer.I()
        composer.t(1578656679)
        var animY = composer.u()
        val verticalBounds = insets
        if (animY === Composer.a.a) {
            animY =
                createMutableState(
                    DpValue(verticalBounds.horizontal),
                    StructuralEqualityPolicy
                )
            composer.o(animY)
        }
        val atomicRef = animY as gm3<DpValue>
        composer.I()
        composer.t(1578656749)
        var animX = composer.u()
        if (animX === Composer.a.a) {
            animX =
                createMutableState(
                    DpValue(verticalBounds.vertical),
                    StructuralEqualityPolicy
                )
            composer.o(animX)
        }
        val atomicRef2 = animX as gm3<DpValue>
        composer.I()
        composer.t(1890520744)
        val currentBounds =
            (composer.G(AnimationsLocal) as AppAnimations).current()
        composer.I()
        updateEffect(
            verticalBounds,
            tabIndicatorAnimation(
                animatable,
                verticalBounds,
                currentBounds,
                atomicRef,
                atomicRef2,
                null
            ),
            composer,
            64
        )
        // The horizontal Dp goes to the inner e.b call and the vertical Dp to the outer g.i call.
        return androidx.compose.foundation.layout.g.i(
            androidx.compose.foundation.layout.e.b(
                androidx.compose.foundation.layout.g.k(
                    androidx.compose.ui.draw.a.a(
                        modifier.j(
                            androidx.compose.foundation.layout.g.a_4
                        ), (animatable.value as Number).toFloat()
                    ), Alignments.BottomStart, 2
                ), atomicRef.value.value
            ), atomicRef2.value.value
        ).also {
            composer.I()
        }
    }
}
