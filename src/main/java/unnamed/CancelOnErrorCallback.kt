package unnamed

/**
 * Completion handler that dismisses the presenter's view for any cause, including a null one.
 */
class CancelOnErrorCallback(private val presenter: AddressFormPresenter) : LambdaBase(1), Transform<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        presenter.view.dismiss()
    }
}
