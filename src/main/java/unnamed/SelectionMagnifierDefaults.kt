/*
 * Fixed magnifier width, height and padding values held as a singleton.
 */
package unnamed

object SelectionMagnifierDefaults {
    val MagnifierWidth = 58f
    val MagnifierHeight = 40f
    val DefaultMagnifierPadding = i04(24f, 8f, 24f, 8f)

    init {
        val iconSize = aw1.a
    }
}
