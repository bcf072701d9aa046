/*
 * Builds the JSON body of an AppSearchRQ car search from the driver's age, pick-up and drop-off
 * places and times, paging values and display flags. getJSONObj fills either the given JSONObject
 * or a new one. It calls locationToJSON for each leg, which pairs the output of placeToJSON with
 * the Joda date. The pay-local flag on hello decides which id getId returns for both places.
 */
package unnamed

import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Place
import org.joda.time.DateTime
import org.json.JSONObject

class AppSearchRequest @JvmOverloads constructor(
    private val driversAge: Int, private val pickUpDateTime: DateTime, private val dropOffDateTime: DateTime,
    private val pickupLocation: Place, private val dropOffLocation: Place,
    private val startFrom: Int, private val offset: Int, private val commonCategoryReduction: Boolean,
    private val showMoreCars: Boolean, private val showBestPrice: Boolean, private val showSyraLorRecommends: Boolean,
    private val searchOrder: String, private val bookingReason: String?, private val hello: Hello,
    val addCRMDetails: Boolean = true
) : BaseRequestBody() {

    override fun getRequestName(): String {
        return TAG_ATTR_RQ_APP_SEARCH_RQ
    }

    override fun getJSONObj(jsonObj: JSONObject?): JSONObject {
        // When the caller passes an object, its existing keys are kept and any key written below
        // overwrites a value of the same name; otherwise the body starts empty.
        val objectToAdd: JSONObject = jsonObj ?: JSONObject()

        objectToAdd.put("PickUp", locationToJSON(pickupLocation, pickUpDateTime))
        objectToAdd.put("DropOff", locationToJSON(dropOffLocation, dropOffDateTime))
        // This is sent as the string "True", while filterClassesPerSupplier goes as the lowercase
        // string "true" and the other flags go as JSON booleans.
        objectToAdd.put("showMoreFeatures", "True")
        objectToAdd.put("commonCategoryReduction", commonCategoryReduction)
        objectToAdd.put("showMoreCars", showMoreCars)
        objectToAdd.put("DriverAge", driversAge)
        objectToAdd.put("filterClassesPerSupplier", java.lang.Boolean.TRUE.toString().lowercase())
        objectToAdd.put("showBestPrice", showBestPrice)
        objectToAdd.put("showSyralorRecommends", showSyraLorRecommends)
        objectToAdd.put("order", searchOrder)

        // The paging keys are sent only for a positive offset, so offset 0 drops startFrom too,
        // even when startFrom is 5.
        if (offset > 0) {
            objectToAdd.put("startFrom", startFrom)
            objectToAdd.put("offset", offset)
        }

        // Either leg can turn this on: pick-up true with drop-off false sends true.
        objectToAdd.put("useLongLatFilter", pickupLocation.isUseLongLatFilter || dropOffLocation.isUseLongLatFilter)

        // When bookingReason is null, the key is left out rather than sent as null.
        if (bookingReason != null) {
            objectToAdd.put("bookingReason", bookingReason)
        }

        return objectToAdd
    }

    private fun locationToJSON(l: Place, date: DateTime): JSONObject {
        val loc = JSONObject()
        // Each leg becomes an object with Location and Date keys, and both legs use the same
        // hello.isPayLocal value.
        loc.put("Location", placeToJSON(l, hello.isPayLocal))
        loc.put("Date", JodaJsonUtils.jodaToJSON(date))
        return loc
    }

    private fun placeToJSON(place: Place, payLocalEnabled: Boolean): JSONObject {
        val loc = JSONObject()
        // The id comes from getId with the pay-local flag, while the other fields are copied from
        // the Place getters as they are.
        loc.put("id", place.getId(payLocalEnabled))
        loc.put("name", place.getmName())
        loc.put("type", place.getmType())
        loc.put("country", place.getmCountry())
        loc.put("latitude", place.getmLatitude())
        loc.put("longitude", place.getmLongitude())
        return loc
    }

    companion object {
        private const val TAG_ATTR_RQ_APP_SEARCH_RQ = "AppSearchRQ"
    }
}
