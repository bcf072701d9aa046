/*
 * Builds the flat JSON request for the drivers action from a Secure's email address and pass,
 * adding fixed action and app type values.
 */
package unnamed;

import com.syralor.handset.model.response.Secure;

import org.json.JSONObject;

/**
 * Helper Class to create the request object for the driver list action
 */
public final class DriverListRequestBuilder {

    public static JSONObject getDriverListCRMRQ(Secure sec) {
        JSONObject request = new JSONObject();

        // Any exception, a null sec included, is logged, and the keys set so far are returned.
        try {
            request.put("actionType", "drivers");
            request.put("lEmailAddress", sec.getEmailAddress());
            request.put("info", sec.getPass());
            request.put("appType", "a");
        } catch (Exception e) {
            ComposableHelpers.logError(e, new StringBuilder("JSON Exception at DeleteCardCRMRQ toString "));
        }

        return request;
    }
}
