package unnamed

import android.content.Context

class HelloModule(context: Context) {
    val helloStore = HelloStore(context)

    /** The same store, under the name the booking screens read the hello (remote config) by. */
    @JvmField
    val helloHolder = helloStore
}
