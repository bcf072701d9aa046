package unnamed

import android.content.Context

/**
 * The string resource filled with the given arguments, as HandsetUtils.formatString does: the
 * plain string when the arguments don't fit it.
 */
fun Context.formatString(resourceId: Int, vararg data: String): String? =
    try {
        String.format(resources.getString(resourceId), *data)
    } catch (e: Exception) {
        resources.getString(resourceId)
    }
