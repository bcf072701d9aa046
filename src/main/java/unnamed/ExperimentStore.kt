package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.syralor.handset.model.response.ABExperiment

/**
 * The A/B experiments the hellos answered with, in the app's SQLite table "experiment" (the
 * columns of ABExperimentContract), with whether each was seen and whether that was reported.
 */
class ExperimentStore private constructor(private val appContext: Context) :
    SQLiteOpenHelper(appContext, "experiments.db", null, 1) {

    val database: SQLiteDatabase
        get() = writableDatabase

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE experiment (_id INTEGER PRIMARY KEY AUTOINCREMENT, experiment_id INTEGER, " +
                "name TEXT, variant INTEGER, status INTEGER, seen INTEGER, seenAt INTEGER, seen_reported INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /** A stored experiment (same id and name) takes the new variant and status and keeps its seen marks. */
    fun store(experiments: List<ABExperiment>) {
        val db = database
        db.beginTransaction()
        try {
            for (experiment in experiments) {
                val values = ContentValues()
                values.put("variant", experiment.variant.ordinal)
                values.put("status", experiment.status.ordinal)
                if (db.update("experiment", values, "experiment_id = ? AND name = ? ",
                        arrayOf(experiment.id.toString(), experiment.name)) == 0) {
                    db.insert("experiment", null, ABExperimentContract.toContentValues(experiment))
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** The stored experiments the selection keeps (all with null). */
    fun query(selection: String?): ArrayList<ABExperiment> {
        val experiments = ArrayList<ABExperiment>()
        database.query("experiment", ABExperimentContract.COLUMNS, selection, null, null, null, null).use {
            while (it.moveToNext()) {
                experiments.add(ABExperimentContract.fromCursor(it))
            }
        }
        return experiments
    }

    companion object {
        @Volatile
        private var instance: ExperimentStore? = null

        @JvmStatic
        fun getInstance(context: Context): ExperimentStore = synchronized(this) {
            instance?.takeIf { it.appContext === context.applicationContext }
                ?: ExperimentStore(context.applicationContext).also { instance = it }
        }
    }
}
