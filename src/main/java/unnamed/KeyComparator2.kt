package unnamed

import java.util.Comparator

/**
 * Orders measured items by the value that [keySelector] gives for their keys.
 */
class KeyComparator2<T>(val keySelector: KeySelector) : Comparator<MeasuredItem> {

    override fun compare(a: MeasuredItem, b: MeasuredItem): Int {
        val key = a.key
        val otherKey = b.key
        val first = keySelector.select(key)
        val second = keySelector.select(otherKey)
       // compareValues puts a null selected value before any non-null one.
       return compareValues(first, second)
    }

}
