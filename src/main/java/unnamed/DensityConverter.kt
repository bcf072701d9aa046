/*
 * Declares conversion between pixel and dp values, one method per direction.
 */
package unnamed

interface DensityConverter {
    fun toPx(source: Float): Float

    fun toDp(source: Float): Float
}
