package unnamed

import android.content.Context

/** The protection texts of the booking summary, read from the context last loaded. */
object CoverResources {
    private var context: Context? = null

    @JvmStatic
    fun load(context: Context) {
        this.context = context.applicationContext
    }

    fun getString(resId: Int, vararg args: Any?): String = context!!.getString(resId, *args)
}
