/*
 * Handles a failed delete-user request, given an optional Exception and an optional Throwable.
 * Each one that is present is logged under the DeactivateAccountFragment class name with flag
 * true, and a fixed text is used when its message is null. After that, a generic error snackbar is
 * shown through the fragment's callback.
 */
package unnamed

import com.syralor.datepickernew.R
import com.syralor.handset.account.AccountDetailsActivity

class DeleteUserErrorHandler(private val owner: DeactivateAccountFragment) :
    Function2<Exception?, Throwable?, kotlin.Unit> {
    override fun invoke(exception: Exception?, throwable: Throwable?): kotlin.Unit {
        val defaultErrorMessage = "DeleteUser: An error occurred firing the request"
        if (exception != null) {
            Logger3.log(
                DeactivateAccountFragment::class.java.simpleName,
                exception.message ?: defaultErrorMessage,
                true
            )
        }
        // The two checks are independent, so when both arguments are present two log entries are
        // written.
        if (throwable != null) {
            Logger3.log(
                DeactivateAccountFragment::class.java.simpleName,
                throwable.message ?: defaultErrorMessage,
                true
            )
        }
        // No snackbar is shown when the callback is null, and a callback that is not an
        // AccountDetailsActivity throws ClassCastException.
        owner.callback?.let { listener ->
            val activity = listener as AccountDetailsActivity
            // The message comes from getFallbackMessage, called with code 0 and the generic
            // preload error string.
            activity.showErrorSnackbar(
                ErrorMessages.getFallbackMessage(
                    activity,
                    0,
                    activity.getString(R.string.androidp_preload_generic_error_message)
                )
            )
        }
        return kotlin.Unit
    }
}
