package unnamed

/**
 * Notifies [tracker] and then passes the string on to [callback].
 *
 * @property tracker Notified before each string is forwarded.
 * @property callback Downstream string callback invoked after the notification.
 */
class ForwardStringCallback(
    val tracker: SheetDelegate,
    val callback: Transform<String, Unit>,
) : Transform<String, Unit> {
    /**
     * The tracker is notified first, so it sees the event even if the callback throws.
     */
    override operator fun invoke(value: String) {
        tracker.notifyEvent()
        callback.invoke(value)
    }
}
