/*
 * Keeps the experiment list as one Gson JSON string under "experiments" in AppPreferences. saveAll
 * replaces that string whole, and fetchAll parses it again on each call and can filter by status.
 * getInstance holds one instance per application context.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syralor.handset.model.response.ABExperiment

/**
 * The A/B experiments the last hello answered with, kept in the app's preferences.
 */
class ExperimentsRepository private constructor(private val context: Context) {

    private val prefs = AppPreferences(context)

    /** All stored experiments, or those with the given status. */
    fun fetchAll(status: ABExperiment.Status?): ArrayList<ABExperiment> {
        // With nothing saved yet, an empty list comes back.
        val json = prefs.preferences.getString(KEY_EXPERIMENTS, null) ?: return ArrayList()
        val all: ArrayList<ABExperiment> =
            Gson().fromJson(json, object : TypeToken<ArrayList<ABExperiment>>() {}.type) ?: ArrayList()
        return if (status == null) all else ArrayList(all.filter { it.status == status })
    }

    fun saveAll(experiments: List<ABExperiment>) {
        prefs.editor.putString(KEY_EXPERIMENTS, Gson().toJson(experiments)).apply()
    }

    companion object {
        const val KEY_EXPERIMENTS = "experiments"

        @Volatile
        private var instance: ExperimentsRepository? = null

        @JvmStatic
        fun getInstance(context: Context): ExperimentsRepository {
            val app = context.applicationContext
            // The instance is checked once without the lock and then again inside it, so two
            // threads can't both create one, and a different application context replaces the held
            // instance.
            return instance?.takeIf { it.context === app } ?: synchronized(this) {
                instance?.takeIf { it.context === app } ?: ExperimentsRepository(app).also { instance = it }
            }
        }
    }
}
