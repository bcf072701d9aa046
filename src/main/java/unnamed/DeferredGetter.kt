/*
 * Reads the owner's slot at a fixed index on every call, not once at construction.
 */
package unnamed

public class DeferredGetter(private val owner: SlotOwner, private val index: Int) : () -> Any? {
  override operator fun invoke(): Any? = owner.slots.valueAt(index)
}
