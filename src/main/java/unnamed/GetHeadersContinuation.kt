/*
 * Resumption state for the suspending SessionStoreHeadersRepository.getHeaders: it stores the
 * resumed result and calls getHeaders again with itself, so the function can continue from label.
 */
package unnamed

import kotlin.coroutines.Continuation

@l71(
    c = "com.syralor.components.searchresultsurl.SessionStoreHeadersRepository",
    f = "SessionStoreHeadersRepository.kt",
    l = [11],
    m = "getHeaders"
)
class GetHeadersContinuation(
    val repository: SessionStoreHeadersRepository,
    completion: Continuation<Any?>?
) : rw0(completion) {
    /**
     * Lets getHeaders keep its receiver across the suspension point.
     */
    var savedRepository: SessionStoreHeadersRepository? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Mark the call as resumed before re-entering getHeaders
        label = label or Int.MIN_VALUE
        return repository.getHeaders(this)
    }
}
