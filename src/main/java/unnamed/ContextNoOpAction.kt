/*
 * Single-argument lambda object that ignores its Context and returns DefaultValues.instance.
 */
package unnamed

import android.content.Context

object ContextNoOpAction : LambdaBase<Any>(1), Transform<Context, Any?> {
    override fun invoke(it: Context): Any? = DefaultValues.instance
}
