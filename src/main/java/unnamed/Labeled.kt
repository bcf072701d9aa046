/*
 * Anything that exposes a text label.
 */
package unnamed

interface Labeled {
    val label: String
}
