package unnamed

import android.app.Activity

/** The coming-soon screen's side that tracks its events. */
class ComingSoonView(activity: Activity) {
    val tracker: AnalyticsHelper = AnalyticsHelper.getInstance(activity)
}
