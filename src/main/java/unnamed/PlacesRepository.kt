package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syralor.handset.model.threeds.BillingAddress
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The billing address search that the booking screen hands to the address search screen: address
 * suggestions for a typed text (AppAddressSearchRQ) and the full address of a picked one
 * (AppAddressDetailsRQ), both answered on the main thread; a refused request fails the Single.
 */
class PlacesRepository {

    fun search(query: String): Single<List<ExtraInfoItem>> =
        request(serviceRequest("AppAddressSearchRQ", null, null, null) { put("query", query) }).map { answer ->
            answer.getAsJsonArray("Suggestions").map {
                val suggestion = it.asJsonObject
                ExtraInfoItem(suggestion.get("placeId").asString, suggestion.get("description").asString)
            }
        }

    fun fetchPlace(placeId: String): Single<BillingAddress> =
        request(serviceRequest("AppAddressDetailsRQ", null, null, null) { put("placeId", placeId) }).map { answer ->
            val address = answer.getAsJsonObject("Address")
            BillingAddress(
                houseNumberOrName = address.get("houseNumberOrName").asString,
                street = address.get("street").asString,
                city = address.get("city").asString,
                postalCode = address.get("postalCode").asString,
                country = address.get("country").asString
            )
        }

    private fun request(body: org.json.JSONObject): Single<JsonObject> =
        CrmRequestDelegate.doServiceRequest(body, null, Gson(), JsonObject::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { (it as? SuccessResponse<JsonObject>)?.data ?: throw IllegalStateException("address search refused: $it") }
}
