/*
 * Reads the owner's holder value again on each call.
 */
package unnamed

class LazyValueGetter(
  val owner: ValueOwner
) : Function0<Any?> {
  override fun invoke(): Any? {
    return owner.holder.value
  }
}
