package unnamed

import android.content.Context

/** The app's settings as the search form reads them (the context's preferences). */
class PreferenceConfig(val context: Context)
