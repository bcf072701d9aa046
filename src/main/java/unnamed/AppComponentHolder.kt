package unnamed

import android.content.Context

/**
 * Entry point to the app's object graph from a context.
 */
object AppComponentHolder {
    fun get(context: Context): AppComponent = AppComponent.get(context)

    /** For code with no context at hand (an activity's field initializers): the graph the app made. */
    object Provider {
        fun component(): Any = ServiceLocator.instance.get<AppComponent>()
    }

    fun from(context: Context): AppComponent = AppComponent.get(context)
}
