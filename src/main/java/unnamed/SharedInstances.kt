/*
 * Holds a single SharedStore created when the object initializes; every access to sharedStore gets
 * that same instance.
 */
package unnamed

public object SharedInstances {
    val sharedStore: SharedStore = SharedStore()
}
