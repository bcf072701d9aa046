package unnamed

import android.content.Context

/** An activity handed on as a plain Context. */
class ActivityContext(val context: Context)
