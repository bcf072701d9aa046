package unnamed

/**
 * Wraps another function and forwards each invoke to it unchanged.
 */
class LambdaAdapter(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
