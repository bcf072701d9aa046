/*
 * For any throwable, clears the owner view's errors and then reloads that view.
 */
package unnamed

class ErrorResetHandler(private val owner: CoroutineHost) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val presenter: BasePresenter2 = owner
        (presenter.view as ErrorView).clearErrors()
        (presenter.view as ErrorView).reload()
    }
}
