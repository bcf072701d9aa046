/*
 * Corner size that is a fixed percentage of the shape size's minimum dimension; the percentage is
 * checked at construction to lie within 0 to 100.
 */
package unnamed

class PercentCornerSize(
  /**
   * The percentage to use for each corner. Should be in range [0, 100].
   */
  val percent: Float,
) : CornerSizeProvider {

  init {
    if (percent < 0f || percent > 100f) {
      throw IllegalArgumentException(
        "The percent should be in the range of [0, 100]",
      )
    }
  }

  override fun a(l: Long, density: DensityScope): Float {
    // Example: 25 percent of a minimum dimension of 80 gives 20; density is ignored.
    return percent / 100f * Sizes.minDimension(l)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PercentCornerSize) return false

    // compareTo makes 0f and -0f unequal, which matches Float.hashCode.
    if (percent.compareTo(other.percent) != 0) return false

    return true
  }

  override fun hashCode(): Int {
    return percent.hashCode()
  }

  override fun toString(): String {
    return "CornerSize(size = $percent%)"
  }
}
