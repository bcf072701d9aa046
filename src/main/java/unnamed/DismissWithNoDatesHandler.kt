/*
 * Presenter that dismisses its view when a result event arrives whose key contains
 * dismissWithNoDates.
 */
package unnamed

class DismissWithNoDatesHandler(
    val titleText: String,
    val bodyText: String,
    val buttonText: String,
): BasePresenter<DismissableView>(1), ResultListener {
    private val dismissKey: String = "dismissWithNoDates"
    val sourceApp: String = "nativeApp"
    val lifecycleObserver = DismissLifecycleObserver(this)

    /**
     * Any key containing dismissWithNoDates, including a prefixed one, triggers dismissal; a null
     * view is skipped.
     */
    override fun onResult(event: ResultEvent) {
        if (event.key == dismissKey || event.key.contains(dismissKey)) {
            (view as DismissableView?)?.dismiss()
        }
    }
}
