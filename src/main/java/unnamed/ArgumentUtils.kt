package unnamed

import android.content.Context
import android.os.Bundle

/** Runs a block with a fragment's context and arguments, when it has both. */
object ArgumentUtils {
    fun withContextAndArguments(context: Context?, arguments: Bundle?, block: (Context, Bundle) -> Unit) {
        if (context != null && arguments != null) {
            block(context, arguments)
        }
    }
}
