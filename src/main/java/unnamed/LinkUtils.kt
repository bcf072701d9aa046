package unnamed

import android.content.Intent

object LinkUtils {
    /** A VIEW intent with a link goes to the deep-link resolver before anything else runs. */
    fun needsResolving(intent: Intent?): Boolean =
        intent != null && intent.action == Intent.ACTION_VIEW && intent.data != null
}
