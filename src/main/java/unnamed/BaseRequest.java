/*
 * Builds the JSON payload for one outgoing request: common fields from the search params, tracking
 * code, credentials and the CRM block are gathered into reqJSON, the body object adds its own
 * fields, and the result is wrapped under the body's request name. The reqJSON field is shared
 * state: buildRequestJSON overwrites it on each call and shouldAddNotificationField reads it, so
 * the notification check only works once the body fields have been merged in. getRequest rebuilds
 * the whole payload on every call, so nothing is cached between calls.
 */
package unnamed;

import com.syralor.handset.model.response.Secure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base request
 *
 */
public final class BaseRequest
{
    private static final String NOTIFICATIONS = "notifications";
    private static final String TAG_CRM = "crm";
    private static final String MORE_FEATURES = "showMoreFeatures";
    private static final String COR = "cor";
    private static final String PREF_LANG = "prefLang";
    private static final String PREF_CURR = "prefCurrency";
    private static final String DEVICE_CREDENTIALS = "DeviceCredentials";
    private static final String CREDENTIALS = "Credentials";
    private static final String TRACKING_CODE = "trackingCode";

    protected BaseRequestBody data;
    private RequestParams jsonSearchParams;
    protected int type;
    /**
     * Rebuilt by each buildRequestJSON call and read by shouldAddNotificationField; only valid
     * during or after a build.
     */
    protected JSONObject reqJSON;
    private String trackingCode;
    private Secure secure;

    public BaseRequest(BaseRequestBody data, RequestParams params, String trackingCode,
                       Secure secure, int type)
    {
        this.type = type;
        this.data = data;
        this.jsonSearchParams = params;
        this.trackingCode = trackingCode;
        this.secure = secure;
    }

    private JSONObject buildRequestJSON()
    {
        // Outer wrapper that is returned; if a JSONException is thrown before the final put, it is
        // returned empty rather than null.
        JSONObject celBirras = null;
        try
        {
            celBirras = new JSONObject();
            reqJSON = new JSONObject();

            // Without params the cor, prefLang and prefCurrency keys are left out entirely; with
            // params cor is always written, and prefCurrency only when a currency is set.
            if (jsonSearchParams != null)
            {
                String corCode = jsonSearchParams.getmCOR() != null ? jsonSearchParams.getmCOR().getmCode() : "";

                reqJSON.put(COR, corCode);
                reqJSON.put(PREF_LANG, jsonSearchParams.getmPrefLang());

                if (jsonSearchParams.getmPrefCurr() != null)
                {
                    reqJSON.put(PREF_CURR, jsonSearchParams.getmPrefCurr().getmCode());
                }
            }

            reqJSON.put(TRACKING_CODE, trackingCode);

            reqJSON.put(CREDENTIALS, RequestParams.getCredentialsHeaderJson());
            reqJSON.put(DEVICE_CREDENTIALS, RequestParams.getDeviceCredentialsHeaderJson());
            reqJSON.put(MORE_FEATURES, "True");

            // The body merges its fields into the common object here; this must come before the
            // notifications step, which inspects the merged result for a conversion type.
            reqJSON = data.getJSONObj(reqJSON);
            reqJSON.put(NOTIFICATIONS, RequestParams.getNotificationJson(shouldAddNotificationField()));

            if (secure != null)
            {
                reqJSON.put(TAG_CRM, RequestParams.getCRMCredentialsJSON(secure));
            }

            // Produces the shape {requestName: {common and body fields}}.
            celBirras.put(data.getRequestName(), reqJSON);
        }
        catch (JSONException e)
        {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception in BaseRequest.buildRequestJSON "));
        }
        return celBirras;
    }

    /**
     * Check whether we are generating a Conversion event and if so add the notifications field to the request
     *
     * @return true for a conversion event
     */
    private boolean shouldAddNotificationField()
    {
        // Defaults to false, so a missing type key or a JSON failure both leave the notification
        // field flag off.
        boolean should = false;
        try
        {
            // True only when the merged object has a type value equal to the string "conversion";
            // any other value, or no type key, gives false.
            if (data.getJSONObj(reqJSON).has("type") && data.getJSONObj(reqJSON).get("type").equals("conversion"))
            {
                should = true;
            }
        }
        catch (JSONException e)
        {
            Logger2.log(BaseRequest.class.getSimpleName(), "Error converting JSON events to objects", true);
        }

        return should;
    }

    /**
     * GETTER, returns data
     *
     * @return return data
     */
    public BaseRequestBody getData()
    {
        return data;
    }

    /**
     * GETTER, return jsonSearchParams
     *
     * @return jsonSearchParams
     */
    public RequestParams getParams()
    {
        return jsonSearchParams;
    }

    /**
     * GETTER, return request
     *
     * @return request
     */
    public JSONObject getRequest()
    {
        return buildRequestJSON();
    }

    /**
     * GETTER, return type
     *
     * @return type
     */
    public int getType()
    {
        return type;
    }
}
