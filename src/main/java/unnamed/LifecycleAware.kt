/*
 * Declares an interface and a nested owner interface, both extending iv2 and adding no members.
 */
package unnamed

interface LifecycleAware : iv2 {

    interface LifecycleAwareOwner : iv2
}
