package unnamed

class DismissWithNoDatesHandler(
    val titleText: String,
    val bodyText: String,
    val buttonText: String,
): BasePresenter(1), ResultListener {
    private val dismissKey: String = "dismissWithNoDates"
    private val sourceApp: String = "nativeApp"
    private val lifecycleObserver = DismissLifecycleObserver(this)

    override fun onResult(event: ResultEvent) {
        if (event.key == dismissKey || event.key.contains(dismissKey)) {
            (view as DismissableView?)?.dismiss()
        }
    }
}
