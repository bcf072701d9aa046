/*
 * Generic callback that takes a single value of type O and returns nothing.
 */
package unnamed

interface ValueCallback2<O> {
    fun accept2(value: O)
}
