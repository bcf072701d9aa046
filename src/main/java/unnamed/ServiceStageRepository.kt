package unnamed

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syralor.handset.model.response.Secure
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONObject

/**
 * The pre-registration service: a booking's stage (AppPreRegistrationRQ on the legacy service
 * endpoint), then the photos and form answers sent to the URLs its request steps name. Every
 * request carries the service headers and the session cookies, which tie the later requests to
 * the booking. Answers arrive on the main thread.
 */
class ServiceStageRepository(settings: ApiContext, cookieHelper: SessionCookieManager) : ServiceRequester(settings, cookieHelper) {

    private val gson = Gson()

    fun loadStage(secure: Secure, countryCode: String?, currencyCode: String?, preferredLanguage: String?, bookingReference: String?): Single<Stage> {
        val request = headers(secure, countryCode, preferredLanguage, currencyCode).put("bookingReference", bookingReference)
        return send(SERVICE_URL, JSONObject().put("AppPreRegistrationRQ", request)).map { stage(it.getAsJsonObject("stage")) }
    }

    /** Sends the photo at imagePath as the document token names. */
    fun submitImageRequest(secure: Secure, countryCode: String?, preferredLanguage: String?, currencyCode: String?,
                           bookingReference: String?, imagePath: String, url: String, token: String): Single<JsonObject> =
        Single.fromCallable { Base64.encodeToString(File(imagePath).readBytes(), Base64.NO_WRAP) }.subscribeOn(Schedulers.io()).flatMap { image ->
            val request = headers(secure, countryCode, preferredLanguage, currencyCode)
                .put("bookingReference", bookingReference).put("token", token).put("image", image)
            send(url, JSONObject().put("AppPreRegistrationDocumentRQ", request))
        }

    /** Sends a form's answers (field id to value). */
    fun submitJsonRequest(secure: Secure, countryCode: String?, preferredLanguage: String?, currencyCode: String?,
                          fields: JsonObject, url: String): Single<JsonObject> {
        val request = headers(secure, countryCode, preferredLanguage, currencyCode).put("fields", JSONObject(fields.toString()))
        return send(url, JSONObject().put("AppPreRegistrationDetailsRQ", request))
    }

    /** The service headers, with the account's credentials when one is signed in. */
    private fun headers(secure: Secure, countryCode: String?, preferredLanguage: String?, currencyCode: String?): JSONObject {
        val builder = RequestBuilder(settings)
        builder.countryCode = countryCode
        builder.preferredLanguage = preferredLanguage
        builder.currencyCode = currencyCode
        val email = secure.emailAddress
        return if (email.isNullOrEmpty()) builder.serviceRequestHeaders else builder.getServiceRequestHeaders(email, secure.pass ?: "")
    }

    private fun send(url: String, request: JSONObject): Single<JsonObject> =
        BookingUtils.sendRequest(url, request, cookieHelper, JsonObject::class.java).toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun stage(json: JsonObject): Stage =
        Stage(json.get("id").asString, json.get("displayName").asString, json.getAsJsonArray("steps").map { step(it.asJsonObject) })

    /** A step with requests is a request step; any other is a step of screens. */
    private fun step(json: JsonObject): StageStep {
        if (!json.has("requests")) {
            return gson.fromJson(json, ResultItemVariant::class.java)
        }
        val requests = json.getAsJsonArray("requests").map { it.asJsonObject }.map { request ->
            val type = gson.fromJson(request.get("type"), ContentType::class.java)
            val metadata = when (type) {
                ContentType.IMAGE -> gson.fromJson(request.get("metadata"), ImageRequestMetadata::class.java)
                ContentType.JSON -> gson.fromJson(request.get("metadata"), JsonRequestMetadata::class.java)
                else -> null
            }
            SubmitRequest(type, request.get("url").asString, metadata)
        }
        return StepRequest(json.get("name").asString, StageStatus.valueOf(json.get("status").asString), requests)
    }

    companion object {
        private const val SERVICE_URL = "https://mapi.service.example/service/ServiceRequest.do"
    }
}
