/*
 * Holds three fixed wv4 values and a uo5 returning m71.a.
 */
package unnamed

internal object Dimensions {
    val smallPadding = wv4(0.08f, 0.12f, 0.04f, 0.1f)
    val mediumPadding = wv4(0.08f, 0.12f, 0.04f, 0.12f)
    val largePadding = wv4(0.16f, 0.24f, 0.08f, 0.24f)
    val defaultShape = uo5 { m71.a }
}
