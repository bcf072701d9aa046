/*
 * Builds the grouped important-info request JSON and sends it as a service call that yields a
 * Single of the parsed response. The object from client.buildHeaders is filled with pick-up and
 * drop-off date-and-location objects, the vehicle id and rate reference, the booking reference,
 * the device density, the driver age and, when present, an unfiltered fee list. That object is
 * then wrapped under one root key and handed to CrmRequestDelegate with the client's tracker and a
 * Gson instance for parsing.
 */
package unnamed

import com.google.gson.Gson
import com.syralor.handset.search.cargroupedinformation.model.AppGroupedImportantInfoRQParams
import com.syralor.handset.search.cargroupedinformation.model.AppGroupedImportantInfoRS
import com.syralor.handset.search.cargroupedinformation.model.DateAndLocationUtils
import io.reactivex.Single

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GroupedImportantInfoRequest(val client: RequestHeaderProvider, val requestParams: AppGroupedImportantInfoRQParams, val density: String) : ImportantInfoFetcher {

    override fun fetchGroupedImportantInfo(): Single<SealedHolder<AppGroupedImportantInfoRS>> {
        val headers = client.buildHeaders(false)
        val appVehicleObj = JSONObject()
        appVehicleObj.put("id", requestParams.vehiclePackageId)
        appVehicleObj.put("rateReference", requestParams.vehiclePackageRateReference)
        // Inside run, each unqualified put writes into the headers object rather than into a new
        // one.
        headers.run {
            put("PickUp", DateAndLocationUtils.getDateAndLocationObject(requestParams.pickUpDateTime, requestParams.pickUpLocationId))
            put("DropOff", DateAndLocationUtils.getDateAndLocationObject(requestParams.dropOffDateTime, requestParams.dropOffLocationId))
            put("Vehicle", appVehicleObj)
            put("bookingReference", requestParams.bookingReference)
            val appConfigObj = JSONObject()
            appConfigObj.put("density", density)
            put("Device", appConfigObj)
            put("driverAge", requestParams.driverAge)
            // The unfilteredFeesTC key is added only when the list is non-null, and an empty list
            // yields an empty array.
            if (requestParams.unfilterFeesTC != null) {
                val unfilterTc = requestParams.unfilterFeesTC
                val feeJSONArray = JSONArray()
                for (i in unfilterTc.indices) {
                    val temp = JSONObject()
                    // A fee that makes put throw JSONException is logged and left out, because
                    // feeJSONArray.put comes last inside the try, so the array can hold fewer
                    // entries than the input.
                    try {
                        temp.put("feeTypeName", unfilterTc[i].feeTypeName)
                        temp.put("source", unfilterTc[i].source)
                        temp.put("currency", unfilterTc[i].currency)
                        temp.put("taxIncluded", unfilterTc[i].isTaxIncluded)
                        temp.put("unknown", unfilterTc[i].isUnknown)
                        temp.put("amountUnknown", unfilterTc[i].isAmountUnknown)
                        temp.put("alwaysPayable", unfilterTc[i].isAlwaysPayable)
                        temp.put("allowed", unfilterTc[i].isAllowed)
                        temp.put("type", unfilterTc[i].type)
                        temp.put("alreadyIncludedInPrice", unfilterTc[i].isAlreadyIncludedInPrice)
                        temp.put("unlimited", unfilterTc[i].isUnlimited)
                        temp.put("kM", unfilterTc[i].iskM())
                        temp.put("minAmount", unfilterTc[i].minAmount)
                        temp.put("maxAmount", unfilterTc[i].maxAmount)
                        temp.put("driveAwayPriceInDisplayCurrency", unfilterTc[i].driveAwayPriceInDisplayCurrency)
                        feeJSONArray.put(temp)
                    } catch (e: JSONException) {
                        Logger3.log("JSON Exception at MakeBookingRQ getUnfilteredTC toString $e")
                    }
                }
                put("unfilteredFeesTC", feeJSONArray)
            }
        }
        val rootPostJsonObject = JSONObject()
        rootPostJsonObject.put("AppGroupedImportantInfoRQ", headers)
        // The response is parsed into AppGroupedImportantInfoRS by a fresh Gson instance.
        return CrmRequestDelegate.doServiceRequest(rootPostJsonObject, client.tracker, Gson(), AppGroupedImportantInfoRS::class.java)
    }
}
