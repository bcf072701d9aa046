/*
 * Int range on IntStepRange bounds where contains tests first..last inclusive and ignores step; a
 * range is empty when first exceeds last, and every empty range equals every other and hashes to
 * -1.
 */
package unnamed

class yj2(first: Int, last: Int, step: Int) : IntStepRange(first, last, step), hm0<Int> {

    fun contains(i: Int): Boolean = first <= i && i <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean = (other is yj2) && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)

    /**
     * Example: 2..5 hashes to 31*2+5 = 67; step affects neither equality nor hash.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    companion object {
        /**
         *  Represents an empty range of values.
         */
        @JvmField
        val EMPTY = yj2(1, 0, 1)
    }
}
