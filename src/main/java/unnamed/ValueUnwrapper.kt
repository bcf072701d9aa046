/*
 * Returns a WrapperNode's wrapped value, or any other node itself.
 */
package unnamed

val ValueUnwrapper: (ValueNode) -> Any? = {
    if (it is WrapperNode) it.wrapped else it
}
