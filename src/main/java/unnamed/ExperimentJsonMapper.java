/*
 * Maps each ABExperiment to a JSONObject keyed by the JSONFields constants, holding its id, name,
 * variant value, status name and seen-at time.
 */
package unnamed;

import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.utils.JSONFields;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One experiment as the requests' "Experiments" entries send it.
 */
public final class ExperimentJsonMapper extends BaseListMapper<ABExperiment, JSONObject> {
    @Override
    public JSONObject map(ABExperiment experiment) {
        JSONObject json = new JSONObject();
        try {
            json.put(JSONFields.EXPERIMENT_ID, experiment.getId());
            json.put(JSONFields.EXPERIMENT_NAME, experiment.getName());
            json.put(JSONFields.EXPERIMENT_VARIANT, experiment.getVariant().getValue());
            // The status goes by its enum name, while the variant is sent as its getValue().
            json.put(JSONFields.EXPERIMENT_STATUS, experiment.getStatus().name());
            json.put(JSONFields.EXPERIMENT_SEEN_AT, experiment.getSeenAtMillis());
        } catch (JSONException e) {
            // If a put fails, the error is logged and the object is returned with only the fields
            // put before it.
            ErrorLogger.logException(e, new StringBuilder("JSON Exception at ExperimentJsonMapper "));
        }
        return json;
    }
}
