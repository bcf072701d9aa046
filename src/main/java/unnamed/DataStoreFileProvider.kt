package unnamed

import android.content.Context

import java.io.File

class DataStoreFileProvider(
    private val context: Context,
    private val store: PreferencesStoreDelegate
) : () -> File {
    override fun invoke(): File {
        val fileName = ".preferences_pb" + store.name
        // Builds the path under the application context's filesDir, not the given context's.
        return File(context.applicationContext.filesDir, "$fileName" + "datastore/")
    }
}
