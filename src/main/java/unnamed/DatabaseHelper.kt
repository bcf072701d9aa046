package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * A database of one table, made by the given create statement; a newer version drops the table
 * and makes it again.
 */
class DatabaseHelper(
    context: Context,
    name: String,
    version: Int,
    private val createTableStatement: String,
    val tag: String,
    private val tableName: String,
) : SQLiteOpenHelper(context, name, null, version) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableStatement)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $tableName")
        onCreate(db)
    }
}
