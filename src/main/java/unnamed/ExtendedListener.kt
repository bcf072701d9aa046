/*
 * Marks a listener type that adds no members to BaseListener.
 */
package unnamed

interface ExtendedListener: BaseListener {
}
