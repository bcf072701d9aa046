package unnamed

import android.content.Context

/**
 * Entry point to the app's object graph from a context.
 */
object AppComponentHolder {
    fun get(context: Context): AppComponent = AppComponent.get(context)

    fun from(context: Context): AppComponent = AppComponent.get(context)
}
