/*
 * Request body that reports a list of experiments as seen. The list is stored at construction.
 * When the body is built, the list is converted to a JSON array under the "Experiments" key of the
 * posted object. The request is named "AppExperimentSeenRQ".
 */
package unnamed;

import com.syralor.handset.model.response.ABExperiment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExperimentSeenRequest extends BaseRequestBody {
	private static final String TAG = "zs1";
	private static final String RQ_EXPERIMENT_SEEN = "AppExperimentSeenRQ";
	private List<ABExperiment> experiments;

	public ExperimentSeenRequest(List<ABExperiment> experiments) {
		this.experiments = experiments;
	}

	@Override
	public JSONObject getJSONObj(JSONObject postedData) {
		// The caller's object is filled in place and returned, not copied; a null postedData makes
		// put throw NullPointerException.
		JSONObject request = postedData;
		try {
			request.put("Experiments", ABExperimentUtils.seensToJSONArray(this.experiments));

		} catch (JSONException e) {
			// A JSON failure is only logged, and the object is returned without the "Experiments"
			// entry.
			Logger3.log(TAG, new StringBuilder("JSON Exception at ").append(TAG).append(".populateRequestJSON: ")
							.append(e.toString()).toString());
		}
		return request;

	}

	@Override
	public String getRequestName() {
		return RQ_EXPERIMENT_SEEN;
	}
}
