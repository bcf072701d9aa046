package unnamed

/** Counts a tap on the retention screen's info icon. */
interface ClickTracker {
    fun trackCancellationClick()
}
