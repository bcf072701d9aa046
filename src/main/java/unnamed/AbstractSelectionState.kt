/*
 * Abstract base class that implements Lifecycle2 and adds no members of its own.
 */
package unnamed

abstract class AbstractSelectionState : Lifecycle2
