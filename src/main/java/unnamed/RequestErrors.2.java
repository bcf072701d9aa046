/*
 * Static helpers that detect errors in API answers and build RequestController.RequestFailure
 * values from an ApiResponse's error code, a thrown exception's message, or the Message field of
 * the named object in a JSON answer.
 */
package unnamed;

import com.syralor.rcnetwork.RequestController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Piece of RequestErrors.java: the members only the second RequestController copy
 * (com/syralor/rcnetwork, left out of the build) calls; they stay out with it.
 */
final class RequestErrors {

    private static final String TAG = "t";

    public static boolean hasError(final ApiResponse response) {
        return response != null && response.hasError();
    }

    /**
     * Every request but AppEventRQ is to be reported.
     */
    public static boolean shouldReportError(String name) {
        return !"AppEventRQ".equals(name);
    }

    public static RequestController.RequestFailure createError(final ApiResponse response) {
        // The code becomes the message text, so 404 gives "404".
        return new RequestController.RequestFailure(Integer.toString(response.getErrorCode()));
    }

    public static RequestController.RequestFailure createError(final Throwable throwable) {

        return new RequestController.RequestFailure(throwable.getMessage(), throwable);
    }

    public static RequestController.RequestFailure createError(String name, final JSONObject data) {
        try {
            return new RequestController.RequestFailure(data.getJSONObject(name).get("Message").toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.logError(TAG, "error parsing JSON");
            // An answer without that object or its Message field gives null rather than a failure.
            return null;
        }
    }

    public static boolean hasError(final String name, final JSONObject data) {
        try {
            return (data.has(name) && data.getJSONObject(name).has("Error"));
        } catch (JSONException e) {
            // An answer whose named entry isn't a JSON object counts as an error.
            return true;
        }
    }
}
