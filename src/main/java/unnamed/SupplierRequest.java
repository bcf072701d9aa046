package unnamed;

import com.syralor.handset.model.response.Place;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content for the supplier request.
 */
public final class SupplierRequest extends BaseRequestBody
{
	private static final String TAG = "gs5";
	private Place place;

	private static final String RQ_SUPPLIER = "SupplierRQ";

	/**
	 * Sets up the supplier request for the given place.
	 * @param place The place whose country is sent.
	 */
	public SupplierRequest(Place place)
	{
		this.place = place;
	}

	@Override
	public String getRequestName()
	{
		return RQ_SUPPLIER;
	}

	@Override
	public JSONObject getJSONObj(JSONObject reqJSON)
	{
		// A null argument is replaced with a new object, so a request body is always returned.
		if (reqJSON == null)
		{
			Logger3.log(TAG, "getJSONObj: reqJSON == null");
			reqJSON = new JSONObject();
		}
		try
		{
			reqJSON.put("Country", place.getmCountry());
		}
		catch (JSONException e)
		{
			Logger3.log(TAG, "JSON Exception at " + TAG + ".getJSONObj: " + e.toString());
			// On a JSON failure, any fields already in reqJSON are dropped and an empty object is
			// sent instead.
			reqJSON = new JSONObject();
		}
		return reqJSON;
	}
}
