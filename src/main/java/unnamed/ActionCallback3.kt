/*
 * Declares a single no-argument callback, onAction, that returns nothing.
 */
package unnamed

interface ActionCallback3 {
    fun onAction()
}
