/*
 * Builds the JSON body for an allEmails action from the email address and getPass value of secure,
 * under lEmailAddress and info, plus a fixed appType. If any step throws, including a null secure,
 * the exception is logged and the partly filled object is still returned.
 */
package unnamed;

import com.syralor.handset.model.response.Secure;

import org.json.JSONObject;

public final class AllEmailsRequest {

    public static JSONObject getAllEmailsCRMRQ(Secure secure) {
        JSONObject json = new JSONObject();
        try {
            json.put("actionType", "allEmails");
            json.put("lEmailAddress", secure.getEmailAddress());
            json.put("info", secure.getPass());
            json.put("appType", "a");

        } catch (Exception e) {
            ComposableHelpers.logException(e, new StringBuilder("JSON Exception at GetAllEmailsCRMRQ toString "));
        }
        return json;
    }
}
