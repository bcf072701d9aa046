/*
 * Holds one shared default size of 24 as a float.
 */
package unnamed

object DimensionDefaults {
    val DEFAULT_SIZE: Float = 24f
}
