/*
 * Lambda that casts its receiver to ej1 and makes one ej1.g1 call with a stroke P0(offsetDp) wide.
 * The top-left sits 1.5 stroke widths before centerOffset on each axis, and each side of the size
 * is three stroke widths plus the span from center to sizeOffset plus the scope size.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class DrawShadowFunction(
    val centerOffset: Long,
    val offsetDp: Float,
    val sizeOffset: Long,
    val shadowColor: Long,
    val brushColor: Long
) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(receiver: Any?): Any {
        val scope = receiver as ej1
        val center = centerOffset
        val centerX = lu3.d(center)
        // The outline starts 1.5 stroke widths before the center offset
        val topLeft = zi1.e(
            centerX - scope.P0(offsetDp) * 1.5f,
            lu3.e(center) - scope.P0(offsetDp) * 1.5f
        )
        val stroke = nq5(scope.P0(offsetDp), 0.0f, 0, 0, 30)
        scope.d()
        val width = sh5.d(scope.d())
        // Example: center x 10, sizeOffset x 4 and width 100 give extraWidth 94; a 2px stroke then
        // makes shadowWidth 100.
        val extraWidth = lu3.d(sizeOffset) + width - lu3.d(center)
        val factor = 3f
        val shadowWidth = scope.P0(offsetDp) * factor + extraWidth
        val height = sh5.b(scope.d())
        val extraHeight = lu3.e(sizeOffset) + height - lu3.e(center)
        val shadowSize = nl.c(shadowWidth, scope.P0(offsetDp) * factor + extraHeight)
        ej1.g1(scope, shadowColor, topLeft, shadowSize, brushColor, stroke, 224)

        return Unit
    }
}
