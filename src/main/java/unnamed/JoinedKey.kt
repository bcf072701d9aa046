/*
 * A key made of two values. Two keys are equal when both sides are equal, and enum sides hash by
 * their ordinal.
 */
package unnamed

class JoinedKey(
    left: Int?,
    right: Any?
) {
    @JvmField
    val left: Any? = left

    @JvmField
    val right: Any? = right

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinedKey) return false
        if (left != other.left) return false
        if (right != other.right) return false
        return true
    }

    // Enums hash by ordinal so the value stays stable across runs.
    override fun hashCode(): Int {
        val leftHash = when (left) {
            is Enum<*> -> left.ordinal
            null -> 0
            else -> left.hashCode()
        }
        val rightHash = when (right) {
            is Enum<*> -> right.ordinal
            null -> 0
            else -> right.hashCode()
        }
        // A null side adds 0. For example, left 3 and right null gives 0 + 3 * 31 = 93, and left
        // null with an enum right of ordinal 2 gives 2.
        return rightHash + leftHash * 31
    }

    override fun toString(): String = "JoinedKey(left=$left, right=$right)"
}
