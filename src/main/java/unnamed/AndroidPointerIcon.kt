package unnamed

import androidx.compose.ui.input.pointer.PointerIcon

internal class AndroidPointerIcon : PointerIcon {
    /**
     * Any two instances are equal, since there is no state to compare.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    // No pointer icon is held, so there is no value to hash.
    override fun hashCode(): Int = 0

    override fun toString(): String = "AndroidPointerIcon(pointerIcon=null)"
}
