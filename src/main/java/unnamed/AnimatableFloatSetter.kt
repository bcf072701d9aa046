/*
 * Bound function reference that converts its one argument to Float and passes it to the receiver's
 * update method.
 */
package unnamed

class AnimatableFloatSetter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : BoundFunctionReference(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
  /**
   * Throws ClassCastException if the receiver is not a FloatTarget or the argument is not a
   * Number.
   */
  override fun invoke(p1: Any?): Any? =
      ((receiver as FloatTarget).update((p1 as Number).toFloat()))
}
