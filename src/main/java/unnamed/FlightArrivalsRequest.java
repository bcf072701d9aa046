/*
 * Request body for the flight lookup. getJSONObj serializes both models with Gson and adds them to
 * the posted object the caller supplies. It returns that object whether or not they were added.
 */
package unnamed;

import com.google.gson.Gson;
import com.syralor.handset.model.response.FlightArrivals;
import com.syralor.handset.model.response.FlightsByRouteRQ;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The flight lookup (AppFFlightRQ, request type 65): the arrivals at the pick-up airport under
 * "FlightArrivals" and the route filter under "FlightsByRoute".
 */
public final class FlightArrivalsRequest extends BaseRequestBody {
    public final FlightArrivals flightArrivals;
    public final FlightsByRouteRQ flightsByRoute;

    public FlightArrivalsRequest(FlightArrivals flightArrivals, FlightsByRouteRQ flightsByRoute) {
        this.flightArrivals = flightArrivals;
        this.flightsByRoute = flightsByRoute;
    }

    @Override
    public JSONObject getJSONObj(JSONObject postedData) {
        try {
            Gson gson = new Gson();
            // The Gson output is parsed back into a JSONObject so it nests as an object rather
            // than as a quoted string.
            postedData.put("FlightArrivals", new JSONObject(gson.toJson(flightArrivals)));
            postedData.put("FlightsByRoute", new JSONObject(gson.toJson(flightsByRoute)));
        } catch (JSONException e) {
            // A JSONException is only logged, so the body goes out with whatever was put before
            // the failure.
            Logger3.log("JSON Exception at AppFFlightRQ " + e);
        }
        return postedData;
    }

    @Override
    public String getRequestName() {
        return "AppFFlightRQ";
    }
}
