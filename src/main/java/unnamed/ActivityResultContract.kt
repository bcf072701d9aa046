/*
 * Maps input to a launch Intent, and a result code with an optional Intent back to output.
 */
package unnamed

import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: yp0, input: I): Intent
    class SynchronousResult<T>(val value: T)
    open fun getSynchronousResult(context: yp0, input: I): SynchronousResult<O>? = null
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
