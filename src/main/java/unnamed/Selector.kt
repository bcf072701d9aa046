/*
 * Tests a SlotOwner and resolves it to an array of nullable Continuation2 entries.
 */
package unnamed

/**
 * Abstract selector class.
 */
abstract class Selector<F> {

    abstract fun matches(slots: SlotOwner): Boolean

    abstract fun resolve(slots: SlotOwner): Array<Continuation2?>
}
