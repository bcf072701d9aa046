package unnamed

/**
 * Wraps another p42 and forwards each invoke to it unchanged.
 */
class LambdaAdapter(private val action: p42<Unit>) : p42<Unit> {
    override fun invoke() {
        action.invoke()
    }
}
