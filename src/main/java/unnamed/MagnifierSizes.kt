/*
 * Holds two fixed magnifier size constants, one small and one large.
 */
package unnamed

public object MagnifierSizes {
  public val SMALL_SIZE: Float = 44f
  public val LARGE_SIZE: Float = 52f
}
