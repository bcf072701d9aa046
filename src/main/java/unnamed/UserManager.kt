package unnamed

import android.content.Context
import com.syralor.handset.model.response.Hello

/**
 * The user's session services.
 */
class UserManager(private val context: Context) {
    val helloService = HelloService(context)

    /** The stored hello answer, null before the first one. */
    fun hello(): Hello? = AppComponent.get(context).helloModule().helloStore.get()
}
