package unnamed

import com.syralor.handset.model.response.GooglePayData

/** Keeps the booking in step with the Google Pay flow. */
interface GooglePayCallback {
    fun onReady()

    fun onDataReceived(data: GooglePayData)
}
