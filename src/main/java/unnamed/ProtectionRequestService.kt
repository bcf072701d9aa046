/*
 * Sends an add-protection request for a booking and returns the asynchronous response together
 * with an error logger.
 */
package unnamed

import com.google.gson.GsonBuilder
import com.syralor.handset.repository.protection.AddProtectionRS
import org.json.JSONObject

@Suppress("MagicNumber")
class ProtectionRequestService(val repository: ProtectionRepository) {

    /**
     * The request body nests the standard request headers under "AppAddProtectionRQ" and adds a
     * "booking" object with the reference and email, for example {"AppAddProtectionRQ": {…headers,
     * "booking": {"reference": bookingRef, "email": email}}}.
     */
    fun fetchProtection(bookingRef: String, email: String): ProtectionResult {

        val headerProvider = repository.headerProvider

        val firstJsonPack = JSONObject()
        // The booking object is added to the same JSONObject that buildHeaders returns, so the
        // headers and the booking end up side by side in one object.
        val requestHeaders = RequestHeaderProvider.buildHeaders(headerProvider, false, 7)

        firstJsonPack.put("reference", bookingRef)
        firstJsonPack.put("email", email)

        requestHeaders.put("booking", firstJsonPack)
        val parentJsonObject = JSONObject().put("AppAddProtectionRQ", requestHeaders)

        // The response is parsed with a default Gson into AddProtectionRS, and the call uses the
        // header provider's session.
        val request = CrmRequestDelegate.doServiceRequest(
            parentJsonObject,
            headerProvider.session,
            GsonBuilder().create(),
            AddProtectionRS::class.java
        )

        // The request is subscribed on the io scheduler and observed on the main thread, paired
        // with a FunctionConsumer wrapping ResponseErrorLogger.
        return ProtectionResult(
            request.subscribeOn(RxSchedulers.io).observeOn(MainSchedulers.mainThread()),
            FunctionConsumer(23, ResponseErrorLogger)
        )
    }
}
