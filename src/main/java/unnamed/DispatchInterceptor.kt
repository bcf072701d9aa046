/*
 * Marks a context element; its companion object serves as the lookup key.
 */
package unnamed

interface DispatchInterceptor : ExecutionContext.Element {

    companion object Key : ExecutionContext.ElementKey<DispatchInterceptor>
}
