/*
 * Declares a broad callback contract on top of CallbackBase, with no default bodies, so every
 * implementer must supply all of its operations.
 */
package unnamed

interface CallbackHost : CallbackBase {

    fun submit(value: Any?)

    /**
     * The result type R is the same as the block's return type.
     */
    fun <R> execute(host: CallbackHost, index: Int, block: Function0<R>): R

    fun reset()

    fun register(request: Request)

    fun canHandle(request: Request): Boolean

    fun attach(holder: CompositionHolder)

    fun isLoading(): Boolean

    fun bind(binding: Binding)

    fun restoreItems(items: ArrayList<*>)

    fun navigate(destination: Destination)

    fun clearError()

    fun isActive(): Boolean

    fun setResult(value: Any?)

    fun refresh()

    fun onStart()
}
