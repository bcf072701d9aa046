package unnamed

import android.content.Context

/**
 * The user's session services.
 */
class UserManager(context: Context) {
    val helloService = HelloService(context)
}
