/*
 * Fills the posted data of a driver screening request. getJSONObj builds a "DriverName" object
 * from the driver's title, first and last name and nests it inside "DriverInfo". It adds that and
 * "useAssure" to the object it is given and returns that same object, and getRequestName supplies
 * the request's name.
 */
package unnamed;

import com.syralor.handset.model.response.Driver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screening request of a lead driver (WatchdogRQ, request type 93): the driver's e-mail, age,
 * name and phone under "DriverInfo", with "useAssure".
 */
public final class DriverRequestBody extends BaseRequestBody {
    public final Driver driver;

    public DriverRequestBody(Driver driver) {
        this.driver = driver;
    }

    @Override
    public JSONObject getJSONObj(JSONObject postedData) {
        try {
            JSONObject name = new JSONObject();
            name.put("title", driver.getmTitle());
            name.put("firstname", driver.getmFirstName());
            name.put("lastname", driver.getmLastName());
            JSONObject driverInfo = new JSONObject();
            driverInfo.put("Email", driver.getmEmail());
            driverInfo.put("DriverAge", driver.getmAge());
            driverInfo.put("DriverName", name);
            driverInfo.put("Telephone", driver.getmPhoneNumber());
            postedData.put("useAssure", true);
            postedData.put("DriverInfo", driverInfo);
        } catch (JSONException e) {
            // A failed put is only logged, and postedData comes back holding whatever keys were
            // added before it.
            Logger3.log("JSON Exception at WatchdogRQ " + e);
        }
        return postedData;
    }

    @Override
    public String getRequestName() {
        return "WatchdogRQ";
    }
}
