package unnamed

import android.content.Context

/**
 * Drives the hello (session bootstrap) state kept in the app's preferences.
 */
class HelloService(context: Context) {

    private val prefs = AppPreferences(context)

    /**
     * Drops the stored hello so that the next start sends a new hello request; with notify the
     * listener is told the hello is gone.
     */
    fun fetch(listener: Runnable?, notify: Boolean) {
        prefs.editor.remove(KEY_HELLO).remove(KEY_HELLO_AT).commit()
        if (notify) {
            listener?.run()
        }
    }

    companion object {
        const val KEY_HELLO = "rc_hello"
        const val KEY_HELLO_AT = "rc_hello_at"
    }
}
