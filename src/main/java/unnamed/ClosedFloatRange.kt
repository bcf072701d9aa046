/*
 * Float range whose equality, hash and text follow a closed start..end interval, where every empty
 * range counts as equal to every other.
 */
package unnamed

class ClosedFloatRange : BoundedRange<Float> {

  override val start: Float = 0.0f
  override val endInclusive: Float = 0.0f

  override fun equals(other: Any?): Boolean {
    if (other is ClosedFloatRange) {
      // A range is empty when start exceeds end or either bound is NaN, since any comparison with
      // NaN is false.
      val isEmpty = !(start <= endInclusive)
      val otherIsEmpty = !(other.start <= other.endInclusive)
      if (isEmpty && otherIsEmpty) return true
      return start == other.start && endInclusive == other.endInclusive
    }
    return false
  }

  override fun hashCode(): Int {
    val isEmpty = !(start <= endInclusive)
    // All empty ranges are equal, so they share one hash code
    return if (isEmpty) -1 else start.hashCode() * 31 + endInclusive.hashCode()
  }

  override fun toString(): String = "$start..$endInclusive"
}
