/*
 * Callback that calls onError on the owner's view, whatever the throwable.
 */
package unnamed

internal class ErrorDismissAction(
    private val owner: PriceSummaryPresenter,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        (owner.view as PriceSummaryView).onError()
    }
}
