package unnamed

/**
 * A scope that wraps a single [coroutineContext].
 */
public class ContextScope(context: dy0) : my0 {
    override val coroutineContext: dy0 = context
    /**
     * Text for logs only; equality stays identity-based since equals is not overridden.
     */
    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
