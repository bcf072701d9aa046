/*
 * Builds the JSON body for an add-driver request: fixed actionType "addDriver" and appType "a",
 * the account email and getPass value from Secure, and the driver's email, title, names, phone,
 * age and unsubscribe flag from Driver.
 */
package unnamed;

import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Secure;

import org.json.JSONObject;

public final class CrmRequestBuilder {

    public static JSONObject getAddDriverCRMRQ(Secure secure, Driver driver) {
        JSONObject additionalDriverCrmRequest = new JSONObject();
        try {
            additionalDriverCrmRequest.put("actionType", "addDriver");
            additionalDriverCrmRequest.put("lEmailAddress", secure.getEmailAddress());
            additionalDriverCrmRequest.put("info", secure.getPass());
            additionalDriverCrmRequest.put("emailAddress", driver.getmEmail());
            additionalDriverCrmRequest.put("title", driver.getmTitle());
            additionalDriverCrmRequest.put("firstName", driver.getmFirstName());
            additionalDriverCrmRequest.put("lastName", driver.getmLastName());
            additionalDriverCrmRequest.put("phoneNumber", driver.getmPhoneNumber());
            additionalDriverCrmRequest.put("age", driver.getmAge());
            additionalDriverCrmRequest.put("appType", "a");
            additionalDriverCrmRequest.put("unsubscribed", driver.isUnsubscribe());
        } catch (Exception e) {
            // Any exception, including a NullPointerException from a null secure or driver, is
            // only logged, and the method still returns the object with whichever keys were put
            // before the failure.
            ComposableHelpers.logError(e, new StringBuilder("JSON Exception at AddCardCRMRQ toString "));
        }
        return additionalDriverCrmRequest;
    }
}
