/*
 * Implements tv.a by building jv from the held context, passing 0 for tablets and 1 otherwise.
 */
package unnamed

import android.content.Context

internal class ContextBasedFactory(
    private val context: Context
) : tv.a {
    override fun a(isTablet: Boolean): jv {
        val context = context
        if (isTablet) {
            return jv(context, 0)
        } else {
            return jv(context, 1)
        }
    }
}
