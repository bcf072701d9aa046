/*
 * View callbacks for progress display and the account validation outcome.
 */
package unnamed

interface AccountValidationView : BaseView {
    fun showProgressIndicator()
    fun hideProgressIndicator()
    fun accountValidationSuccessful()
    fun accountValidationFailure()
}
