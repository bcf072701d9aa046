/*
 * Forwards each analytics call to every wrapped tracker, in list order, after writing a line
 * through Logger2. Screen and event calls are dropped when CredentialStore.isLoggingEnabled is
 * false, while toggle calls always go through.
 */
package unnamed

class CompositeTracker(trackers: ArrayList<AnalyticsLogger>) : AnalyticsLogger {
    private val trackers: List<AnalyticsLogger> = trackers

    override fun trackScreen(v: String?) {
        // A null, empty or whitespace-only name skips both the log line and all trackers.
        if (!v.isNullOrBlank() && CredentialStore.isLoggingEnabled) {
            val message = "Analytics ScreenView: $v"
            Logger2.log(message)

            trackers.forEach {
                // Let each implementation do its thing.
                it.trackScreen(v)
            }
        }
    }

    override fun trackToggle(message: String, isFatal: Boolean) {
        val desc = "Message: $message, isFatal: $isFatal"

        val log = "Analytics CustomView: $desc"
        Logger2.log(log)

        trackers.forEach {
            // Let each implementation do its thing.
            it.trackToggle(message, isFatal)
        }
    }

    override fun trackEvent(category: String?,
                            action: String?,
                            label: String?,
                            value: String?) {

        // Only debug builds enforce these limits, and check throws IllegalStateException. A
        // 31-character category fails here before anything is logged, and value has no limit.
        if (CredentialStore.buildType == BuildType.DEBUG) {
            check(category == null || category.length <= 30) {
                "category needs to be of maximum 30 characters only"
            }
            check(action == null || action.length <= 100) {
                "action needs to be of maximum 100 characters only"
            }
            check(label == null || label.length <= 100) {
                "label needs to be of maximum 100 characters only"
            }
        }

        // Null arguments pass through to the trackers unchanged, and value is left out of the log
        // line.
        if (CredentialStore.isLoggingEnabled) {
            val log = "Analytics CustomView: Category: $category, Action: $action, Label: $label"
            Logger2.log(log)

            trackers.forEach {
                // Let each implementation do its thing.
                it.trackEvent(category, action, label, value)
            }
        }
    }
}
