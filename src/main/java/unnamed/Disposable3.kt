/*
 * Declares one dispose method that takes no arguments and returns nothing.
 */
package unnamed

interface Disposable3 {
    fun dispose(): Unit
}
