/*
 * Holds four corner floats and a centre float with data-class equality.
 */
package unnamed

data class FiveFloatValues(
    val topStart: Float,
    val topEnd: Float,
    val bottomStart: Float,
    val bottomEnd: Float,
    val centre: Float
)
