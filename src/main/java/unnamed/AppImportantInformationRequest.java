/*
 * Builds the JSON body of an AppImportantInformationRQ request from a vehicle package, pickup and
 * drop-off places and times, a pay-local flag, the driver age and an optional fee list. The
 * constructor copies these into fields. getJSONObj later writes them into a given or new
 * JSONObject and uses the private helpers to turn each date, place and fee into nested JSON. JSON
 * errors are logged rather than thrown, so a failure yields a partly filled object instead of an
 * exception.
 */
package unnamed;

import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiFee;

import java.util.ArrayList;

import org.joda.time.LocalDateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppImportantInformationRequest extends BaseRequestBody {
	private static final String TAG = "jm";
	private static final String RQ_APP_IMPORTANT_INFORMATION_REQUEST = "AppImportantInformationRQ";

	private boolean payLocal;
	private int driverAge;
	private String vehicleId;
	private String rateReference;
	private Place pickupLocation;
	private Place dropOffLocation;
	private LocalDateTime pickupDate;
	private LocalDateTime dropOffDate;

	private ArrayList<ApiFee> unfilteredFeesTC;

	/**
	 * Holds the data of the important information request.
	 *
	 * @param vehicle Selected Package
	 * @param pickupLoc Pickup location
	 * @param pickupDateTm Pickup date and time
	 * @param dropOffLoc Dropoff location
	 * @param dropOffDateTm Dropoff date and time
	 * @param payLoc Pay Local
	 * @param age Driver age
	 * @param appFees Unfiltered fees
	 */
	public AppImportantInformationRequest(final Vehicle vehicle, final Place pickupLoc, final LocalDateTime pickupDateTm,
	                                      final Place dropOffLoc, final LocalDateTime dropOffDateTm,
	                                      final boolean payLoc, final int age,
	                                      final ArrayList<ApiFee> appFees) {
		// The id and rate reference are read here from the vehicle's package, so the vehicle and
		// its package must not be null at construction.
		vehicleId = vehicle.getmPackage().getmId();
		pickupLocation = pickupLoc;
		pickupDate = pickupDateTm;
		dropOffLocation = dropOffLoc;
		dropOffDate = dropOffDateTm;
		payLocal = payLoc;
		rateReference = vehicle.getmPackage().getmRateReference();
		driverAge = age;
		// The list is kept by reference, not copied, so changes made to it before getJSONObj runs
		// show up in the request.
		unfilteredFeesTC = appFees;
	}

	/**
	 * Converts the date into JSON object
	 * @param date
	 * @return JSONObject
	 */
	private JSONObject getDateObject(final LocalDateTime date) {
		// Writes hour, minute, year, month and day as separate fields, with month 1 to 12 as in
		// Joda-Time, and drops seconds; a time of 14:30 gives hour 14 and minute 30. The date must
		// not be null.
		JSONObject dateTimeJSONObject = new JSONObject();
		try {
			dateTimeJSONObject.put("hour", date.getHourOfDay());
			dateTimeJSONObject.put("minute", date.getMinuteOfHour());
			dateTimeJSONObject.put("year", date.getYear());
			dateTimeJSONObject.put("month", date.getMonthOfYear());
			dateTimeJSONObject.put("day", date.getDayOfMonth());
		} catch (JSONException e) {
			ErrorLogger.log(e, new StringBuilder("JSON Exception at AppImportantInformationRqData getDateObject toString "));
		}
		return dateTimeJSONObject;
	}

	/**
	 * Converts the location into JSON object
	 * @param location
	 * @param isPayLocal
	 * @return JSONObject
	 */
	private static JSONObject getLocationObject(final Place location, final boolean isPayLocal) {
		JSONObject locationJSONObject = new JSONObject();
		try {
			// Which id the place gives depends on the pay-local flag, which is passed to
			// Place.getId unchanged.
			locationJSONObject.put("id", location.getId(isPayLocal));
		} catch (JSONException e) {
			ErrorLogger.log(e, new StringBuilder("JSON Exception at AppImportantInformationRqData getLocationObject toString "));
		}
		return locationJSONObject;
	}

	/**
	 * Converts the unfiltered fees into a JSON array
	 * @param unfilteredFeesTC
	 * @return JSONArray
	 */
	private static JSONArray getUnfilteredTC(final ArrayList<ApiFee> unfilteredFeesTC) {
		JSONArray teamsJSONArray = new JSONArray();
		// Makes one JSON object per fee, in list order. The list must not be null; getJSONObj
		// checks this before calling.
		for(int i=0; i<unfilteredFeesTC.size(); i++) {
			JSONObject featureJSONObject = new JSONObject();
			try {
				featureJSONObject.put("feeTypeName", unfilteredFeesTC.get(i).getFeeTypeName());
				featureJSONObject.put("source", unfilteredFeesTC.get(i).getSource());
				featureJSONObject.put("currency", unfilteredFeesTC.get(i).getCurrency());
				featureJSONObject.put("taxIncluded", unfilteredFeesTC.get(i).isTaxIncluded());
				featureJSONObject.put("unknown", unfilteredFeesTC.get(i).isUnknown());
				featureJSONObject.put("amountUnknown", unfilteredFeesTC.get(i).isAmountUnknown());
				featureJSONObject.put("alwaysPayable", unfilteredFeesTC.get(i).isAlwaysPayable());
				featureJSONObject.put("allowed", unfilteredFeesTC.get(i).isAllowed());
				featureJSONObject.put("type", unfilteredFeesTC.get(i).getType());
				featureJSONObject.put("alreadyIncludedInPrice", unfilteredFeesTC.get(i).isAlreadyIncludedInPrice());
				featureJSONObject.put("unlimited", unfilteredFeesTC.get(i).isUnlimited());
				featureJSONObject.put("kM", unfilteredFeesTC.get(i).iskM());
				featureJSONObject.put("minAmount", unfilteredFeesTC.get(i).getMinAmount());
				featureJSONObject.put("maxAmount", unfilteredFeesTC.get(i).getMaxAmount());
				featureJSONObject.put("driveAwayPriceInDisplayCurrency", unfilteredFeesTC.get(i).getDriveAwayPriceInDisplayCurrency());
				// The object is added only after all fifteen fields are written, so a fee whose
				// put fails is logged and left out while the loop goes on to the next fee.
				teamsJSONArray.put(featureJSONObject);
			} catch (JSONException e) {
				ErrorLogger.log(e, new StringBuilder("JSON Exception at MakeBookingRQ getUnfilteredTC toString "));
			}
		}
		return teamsJSONArray;
	}

	@Override
	public String getRequestName() {
		return RQ_APP_IMPORTANT_INFORMATION_REQUEST;
	}

	@Override
	public JSONObject getJSONObj(JSONObject reqJSON) {
		// A null argument is logged and replaced by a new object; otherwise the given object is
		// filled in place and returned.
		if (reqJSON == null) {
			Logger3.log(TAG, "getJSONObj: reqJSON == null");
			reqJSON = new JSONObject();
		}

		try {
			JSONObject vehicleJSONObject = new JSONObject();
			vehicleJSONObject.put("id", vehicleId);
			vehicleJSONObject.put("rateReference", rateReference);
			// Each section is put under its key only once it is complete, so an exception stops
			// the filling and leaves out the later sections.
			reqJSON.put("Vehicle", vehicleJSONObject);

			JSONObject pickUpJSONObject = new JSONObject();
			pickUpJSONObject.put("Date", getDateObject(pickupDate));
			// payLocal is not written as a field of its own; it only chooses the location ids.
			pickUpJSONObject.put("Location", getLocationObject(pickupLocation, payLocal));
			reqJSON.put("PickUp", pickUpJSONObject);

			JSONObject dropOffJSONObject = new JSONObject();
			dropOffJSONObject.put("Date", getDateObject(dropOffDate));
			dropOffJSONObject.put("Location", getLocationObject(dropOffLocation, payLocal));
			reqJSON.put("DropOff", dropOffJSONObject);

			reqJSON.put("driverAge", driverAge);

			// With a null list the unfilteredFeesTC key is omitted, while an empty list writes an
			// empty array.
			if(null != unfilteredFeesTC) {
				reqJSON.put("unfilteredFeesTC", getUnfilteredTC(unfilteredFeesTC));
			}
		} catch (JSONException e) {
			Logger3.log(TAG, "JSON Exception at " + TAG + ".getRequestJSON: " + e.toString());
		}

		return reqJSON;
	}
}
