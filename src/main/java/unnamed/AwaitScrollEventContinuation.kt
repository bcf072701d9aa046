/*
 * On resume, stores the result, flags label's top bit, and re-enters the gestures function,
 * passing itself.
 */
package unnamed

class AwaitScrollEventContinuation : rw0 {
    var scope: yq? = null
    var label: Int = 0
    var result: Any? = null

    constructor(completion: qw0?) : super(completion)

    override fun invokeSuspend(`$result`: Any?): Any? {
        this.result = `$result`
        label = label or Int.MIN_VALUE
        return androidx.compose.foundation.gestures.a.a(null, this)
    }
}
