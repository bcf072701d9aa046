/*
 * A continuation that keeps the resumed result, sets the top bit of label, and re-enters lu5.a
 * with itself.
 */
package unnamed

class ConsumeUntilUpContinuation(completion: qw0<Any?>?) : rw0(completion)
{
    @JvmField
    var receiver: yq? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any?
    {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return lu5.a(null, this)
    }
}
