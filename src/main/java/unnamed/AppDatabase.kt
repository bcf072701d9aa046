package unnamed

import android.content.Context

interface AppDatabase {

    fun dao(): AnalyticsLogger

    companion object Companion {
        const val VERSION: Int = 0

        @Volatile
        private var instance: AppLogger? = null

        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                // Double-checked locking
                instance ?: AppLogger(context.applicationContext).also { instance = it }
            }
        }

        /** Drops the cached instance: the next getInstance makes a new one. */
        fun reset() {
            instance = null
        }
    }
}
