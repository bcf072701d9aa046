/*
 * Function object that, when invoked, looks the request's key up in its provider and returns the
 * resolved result.
 */
package unnamed

class LazyItemLambda(val request: LazyItemRequest) : () -> Any? {
    override fun invoke(): Any? {
        val request = this.request
        val provider = request.provider
        val key = request.key
        return provider.lookup(key).resolve()
    }
}
