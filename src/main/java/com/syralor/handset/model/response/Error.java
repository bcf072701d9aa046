/*
 * Reads an error block from an answer. The constructor takes the nested object under the error tag
 * through JSONParser, then pulls the code, message and remaining attempts from that inner object.
 * All three values are final and exposed only through getters.
 */
package com.syralor.handset.model.response;

import com.syralor.handset.model.utils.JSONFields;
import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

/**
 * The error of a legacy or account API answer: {"error": {"errorCode", "error_message",
 * "attemptsRemaining"}}.
 */
public class Error {

    private final int errorCode;
    private final String errorMessage;
    /**
     * An int, so it holds whatever JSONParser yields for the tag, with no separate state for a
     * missing value.
     */
    private final int attemptsRemaining;

    public Error(JSONObject json) {
        // The fields come from this nested object, not from the top-level json passed in, so
        // callers hand over the whole answer.
        JSONObject error = JSONParser.getJSONObject(json, JSONFields.TAG_ATTR_CRM_ACTION_ERROR);
        errorCode = JSONParser.parseIntField(error, JSONFields.TAG_ATTR_CRM_ACTION_ERROR_CODE);
        errorMessage = JSONParser.parseStringField(error, JSONFields.TAG_ATTR_CRM_ACTION_ERROR_MESSAGE);
        attemptsRemaining = JSONParser.parseIntField(error, JSONFields.TAG_ATTR_CRM_ACTION_ATTEMPTS_REMAINING);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getAttemptsRemaining() {
        return attemptsRemaining;
    }
}
