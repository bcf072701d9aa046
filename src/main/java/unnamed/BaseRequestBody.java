package unnamed;

import org.json.JSONObject;

/**
 * The body of one legacy API request, which BaseRequest wraps: its payload key and its fields,
 * added to the header object that BaseRequest passes in.
 */
public abstract class BaseRequestBody {

    public abstract JSONObject getJSONObj(JSONObject postedData);

    public abstract String getRequestName();
}
