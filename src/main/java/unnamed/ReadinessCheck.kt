/*
 * Interface with one method, usable as a lambda, that answers whether something is ready.
 */
package unnamed

fun interface ReadinessCheck {
    fun isReady() : kotlin.Boolean
}
