/*
 * Callbacks for the success, error and cancel outcomes of Google Pay.
 */
package unnamed

import com.syralor.handset.model.response.GooglePayData

interface GooglePayResultListener {
    fun onSuccess(data: GooglePayData)

    fun onError(ex: Throwable)

    fun onCancel()
}
