/*
 * Maps each ShapeKind to a Shape taken from the ShapeSet in LocalShapes, zeroing some corners
 * through CornerShape.copyCorners for the variant kinds.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

object ShapeDefaults {
    /**
     * Composition local holding the current [ShapeSet].
     */
    val LocalShapes: DefaultedCompositionLocal<ShapeSet> = DefaultedCompositionLocal(ShapeDefaultsFactory)

    @Composable
    fun getShape(shapes: ShapeKind): Shape {
        val shapeDefaults = LocalShapes.current
        // Matching uses the enum ordinal, so reordering ShapeKind changes which shape each kind
        // receives; any ordinal above 10 throws.
        return when (shapes.ordinal) {
            0 -> shapeDefaults.extraLarge
            1 -> {
                withZeroTop(shapeDefaults.extraLarge)
            }
            2 -> shapeDefaults.extraSmall
            3 -> {
                withZeroTop(shapeDefaults.extraSmall)
            }
            4 -> FixedShape
            5 -> shapeDefaults.large
            6 -> {
                val shape = shapeDefaults.large
                val cornerSize = CornerSizeValue(0f)
                // Unlike withZeroTop, the zero sizes go in the first and third corner arguments
                // here, with 6 as the final argument.
                CornerShape.copyCorners(shape, cornerSize, null, CornerSizeValue(0f), 6)
            }
            7 -> {
                withZeroTop(shapeDefaults.large)
            }
            8 -> shapeDefaults.medium
            9 -> ClipShape
            10 -> shapeDefaults.small
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /** Copies [shape] with zero-size corner values. */
    fun withZeroTop(shape: CornerShape): CornerShape {
        val cornerSize = CornerSizeValue(0f)
        // Zero sizes fill the second and third corner arguments, the first is null, and 3 is the
        // final argument.
        return CornerShape.copyCorners(shape, null, CornerSizeValue(0f), cornerSize, 3)
    }
}
