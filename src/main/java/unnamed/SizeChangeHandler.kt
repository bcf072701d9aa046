/*
 * Scales an incoming packed size by scale and writes it to sizeState only if the scaled width or
 * height differs from the current value.
 */
package unnamed

class SizeChangeHandler(
    private val scale: Float,
    private val sizeState: gm3<sh5>
) : (sh5) -> Unit {
    override fun invoke(it: sh5) {
        val packedSize = it.a
        val safeScaledWidth: Float = sh5.d(packedSize) * scale
        val safeScaledHeight: Float = sh5.b(packedSize) * scale
        if (sh5.d(sizeState.value.a) != safeScaledWidth || sh5.b(sizeState.value.a) != safeScaledHeight) {
            sizeState.value = sh5(nl.c(safeScaledWidth, safeScaledHeight))
        }
    }
}
