/*
 * Builds the JSON request that deletes a frequent driver, pairing fixed action and app-type values
 * with the account's email, the value from getPass and the driver id.
 */
package unnamed;

import com.syralor.handset.model.response.Secure;

import org.json.JSONObject;

public final class DeleteDriverRequestBuilder
{
    public static JSONObject getDeleteDriverCRMRQ( Secure secure, String frequentDriverId )
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put( "actionType", "deleteDriver" );
            jsonObject.put( "lEmailAddress", secure.getEmailAddress() );
            jsonObject.put( "info", secure.getPass() );
            jsonObject.put( "driverId", frequentDriverId );
            jsonObject.put( "appType", "a" );

        } catch ( Exception e )
        {
            // Any failure, including a null secure, is only logged, and the partly filled object
            // is still returned.
            ErrorLogger.logException( e, new StringBuilder( "JSON Exception at DeleteDriverCRMRQ toString " ) );
        }

        return jsonObject;
    }
}
