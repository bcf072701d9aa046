/*
 * A single-method interface, so a lambda can serve as a no-argument callback.
 */
package unnamed

fun interface Action {
    fun run()
}
