package unnamed

import android.content.Context

class HelloModule(context: Context) {
    val helloStore = HelloStore(context)
}
