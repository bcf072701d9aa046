/*
 * A subclass of BaseState that adds no members of its own.
 */
package unnamed

class PlaceholderState : BaseState()
