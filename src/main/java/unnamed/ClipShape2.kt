/*
 * Models a clip as one of three kinds: none, a plain rectangle or a rounded rectangle. Equality
 * and hashing go by the stored geometry alone, so two clips with equal bounds are equal and all
 * EmptyClip instances equal each other.
 */
package unnamed

abstract class ClipShape2 {

    class EmptyClip : ClipShape2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmptyClip) return false
            return true
        }

        override fun hashCode(): Int {
            // Every EmptyClip shares the class hash, which matches equals treating all of them as
            // equal.
            return javaClass.hashCode()
        }
    }

    class RectClip(val rect: BoundsRect) : ClipShape2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RectClip) return false
            return rect == other.rect
        }

        override fun hashCode(): Int = rect.hashCode()
    }

    class RoundRectClip(val roundRect: RoundedBounds) : ClipShape2() {
        // No path is built when all four corners share the same x and y radii
        val path: DrawPath? =
            if (CornerRadii.x(roundRect.bottomLeft) == CornerRadii.x(roundRect.bottomRight) &&
                CornerRadii.x(roundRect.bottomRight) == CornerRadii.x(roundRect.topRight) &&
                CornerRadii.x(roundRect.topRight) == CornerRadii.x(roundRect.topLeft) &&
                CornerRadii.y(roundRect.bottomLeft) == CornerRadii.y(roundRect.bottomRight) &&
                CornerRadii.y(roundRect.bottomRight) == CornerRadii.y(roundRect.topRight) &&
                CornerRadii.y(roundRect.topRight) == CornerRadii.y(roundRect.topLeft)
            ) {
                null
            } else {
                // The path is built once at construction, since roundRect cannot change
                // afterwards.
                ComposeUtils.newPath().apply { addRoundRect(roundRect) }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoundRectClip) return false
            // path is left out of equality because it is derived wholly from roundRect.
            return roundRect == other.roundRect
        }

        override fun hashCode(): Int = roundRect.hashCode()
    }

}
