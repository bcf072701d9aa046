package unnamed

import android.content.Context
import com.google.gson.Gson
import com.syralor.handset.model.response.Hello

/**
 * The last hello answer, kept as JSON in the app's preferences with the time it was stored; its
 * experiments go to the ExperimentsRepository.
 */
class HelloStore(context: Context) {

    private val prefs = AppPreferences(context)
    private val experiments = ExperimentsRepository.getInstance(context)

    fun getHello(): Hello? = get()

    fun get(): Hello? {
        val json = prefs.preferences.getString(HelloService.KEY_HELLO, null) ?: return null
        return Gson().fromJson(json, Hello::class.java)
    }

    /** Stores the hello (null drops it), synchronously with commit. */
    fun save(hello: Hello?, commit: Boolean) {
        val editor = prefs.editor
        if (hello == null) {
            editor.remove(HelloService.KEY_HELLO).remove(HelloService.KEY_HELLO_AT)
        } else {
            editor.putString(HelloService.KEY_HELLO, Gson().toJson(hello))
                .putLong(HelloService.KEY_HELLO_AT, System.currentTimeMillis())
            hello.abExperiments?.let { experiments.saveAll(it) }
        }
        if (commit) editor.commit() else editor.apply()
    }
}
