package unnamed

class CancelOnErrorCallback(private val presenter: BillingAddressPresenter2) : LambdaBase(1), Transform<Throwable?, Unit> {
    /**
     * Dismisses the presenter's view for any cause, including null.
     */
    override fun invoke(cause: Throwable?) {
        presenter.view.dismiss()
    }
}
