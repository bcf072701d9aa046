package unnamed

import android.content.Context

/** Strings of the context last set, for row binders that have no context of their own. */
object CoverResources {
    private var context: Context? = null

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context.applicationContext
    }

    fun getString(resId: Int, vararg args: Any): String = context!!.getString(resId, *args)
}
