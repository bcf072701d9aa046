package unnamed

/** The validation answer: the progress indicator goes, then success or failure is shown. */
class ValidationResultHandler(private val presenter: AccountValidationPresenter) : (SealedHolder<*>) -> Unit {
    override fun invoke(result: SealedHolder<*>) {
        val view = presenter.attachedView() ?: return
        view.hideProgressIndicator()
        if (result is SuccessResponse) view.accountValidationSuccessful() else view.accountValidationFailure()
    }
}
