package unnamed

import android.content.Context

/**
 * Entry point to the app's object graph from a context.
 */
object AppComponentHolder {
    fun get(context: Context): AppComponent = AppComponent.get(context)

    /** This holder, under the name the protection cells get the graph from. */
    @JvmField
    val componentProvider = this

    /** For code with no context at hand (an activity's field initializers): the graph the app made. */
    object Provider {
        fun component(): Any = ServiceLocator.instance.get<AppComponent>()
    }

    fun from(context: Context): AppComponent = AppComponent.get(context)
}
