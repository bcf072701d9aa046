/*
 * Builds the preferences file under the application context's filesDir at datastore/ plus the
 * store name and ".preferences_pb", as a new File on each call.
 */
package unnamed

import android.content.Context

import java.io.File

class DataStoreFileProvider(
    private val context: Context,
    private val store: PreferencesStoreDelegate
) : () -> File {
    override fun invoke(): File {
        val fileName = store.name + ".preferences_pb"
        return File(context.applicationContext.filesDir, "datastore/" + "$fileName")
    }
}
