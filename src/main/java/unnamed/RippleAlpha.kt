/*
 * Holds the four ripple alpha values for the dragged, focused, hovered and pressed states. It
 * gives value equality over all four, plus a matching hash and text form.
 */
package unnamed

class RippleAlpha(

    val draggedAlpha: Float,

    val focusedAlpha: Float,

    val hoveredAlpha: Float,

    val pressedAlpha: Float,
) {

    /**
     * Two instances are equal only when all four alphas compare equal with Float ==.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleAlpha) return false
        return draggedAlpha == other.draggedAlpha &&
            focusedAlpha == other.focusedAlpha &&
            hoveredAlpha == other.hoveredAlpha &&
            pressedAlpha == other.pressedAlpha
    }

    /**
     * The four hashes are combined in field order with the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = draggedAlpha.hashCode()
        result = 31 * result + focusedAlpha.hashCode()
        result = 31 * result + hoveredAlpha.hashCode()
        result = 31 * result + pressedAlpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "RippleAlpha(draggedAlpha=$draggedAlpha, focusedAlpha=$focusedAlpha, " +
            "hoveredAlpha=$hoveredAlpha, pressedAlpha=$pressedAlpha)"
    }

}
