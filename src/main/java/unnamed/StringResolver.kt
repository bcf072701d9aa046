package unnamed

import android.content.Context

/** Formats the app's string resources; the caller sets the context before each format. */
object StringResolver {

    var context: Context? = null

    fun format(resId: Int, vararg args: Any?): String = context!!.getString(resId, *args)

    @JvmStatic
    fun init(context: Context) {
        this.context = context
    }

    fun attach(context: Context) = init(context)

    fun getString(resId: Int, vararg args: Any?): String = context!!.getString(resId, *args)

    /** The plural form that quantity picks, formatted with args. */
    fun getPluralString(resId: Int, quantity: Int, vararg args: Any?): String =
        context!!.resources.getQuantityString(resId, quantity, *args)
}
