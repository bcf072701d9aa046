/*
 * Builds the JSON request body for its subclasses. The body holds a clientSdkMetadata object with
 * session id, source and integration. It also holds variables.input, whose options.validate comes
 * from the flags or the authorization type, and subclasses add their fields to it through
 * addInputFields. Subclasses also supply the endpoint and operation name. The same five settings
 * are written to a Parcel in a fixed order.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;

import com.braintreepayments.api.exceptions.BraintreeException;
import com.braintreepayments.api.models.Authorization;
import com.braintreepayments.api.models.ClientToken;
import com.braintreepayments.api.models.TokenizationKey;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaymentRequestBuilder<T> {
    public boolean mUseValidate;
    public boolean mValidate;
    public String mIntegration;
    public String mSource;
    public String mSessionId;

    /**
     * Defaults for a new request. The int constructor skips them and leaves every field null or
     * false.
     */
    public PaymentRequestBuilder() {
        mIntegration = "custom";
        mSource = "form";
    }

    public PaymentRequestBuilder(int i) {
    }

    public abstract void addExtraFields(JSONObject jSONObject, JSONObject jSONObject2) throws JSONException;

    public abstract void addInputFields(JSONObject jSONObject, JSONObject jSONObject2) throws BraintreeException, JSONException;

    public abstract String getEndpoint();

    public abstract String getOperationName();

    public final String buildJson(Context context, Authorization authorization) throws BraintreeException {
        JSONObject json = new JSONObject();
        JSONObject input = new JSONObject();
        JSONObject variables = new JSONObject();
        try {
            PayloadHolder payloadHolder = new PayloadHolder(2, 0);
            String sessionId = this.mSessionId;
            // Each metadata key is put separately, so a failure on one key still lets the next one
            // be tried.
            try {
                ((JSONObject) payloadHolder.response).put("sessionId", sessionId);
            } catch (JSONException ignored) {
            }
            String source = this.mSource;
            try {
                ((JSONObject) payloadHolder.response).put("source", source);
            } catch (JSONException ignored) {
            }
            String integration = this.mIntegration;
            try {
                ((JSONObject) payloadHolder.response).put("integration", integration);
            } catch (JSONException ignored) {
            }
            json.put("clientSdkMetadata", (JSONObject) payloadHolder.response);
            JSONObject options = new JSONObject();
            // An explicit validate flag wins. Otherwise client-token authorization validates,
            // tokenization-key authorization does not, and any other kind leaves options empty.
            if (this.mUseValidate) {
                options.put("validate", this.mValidate);
            } else if (authorization instanceof ClientToken) {
                options.put("validate", true);
            } else if (authorization instanceof TokenizationKey) {
                options.put("validate", false);
            }
            input.put("options", options);
            variables.put("input", input);
            // Runs after input is placed in variables, so subclasses can add to it; variables
            // joins the body only afterwards.
            addInputFields(json, variables);
            json.put("variables", variables);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * Order is integration, source, validate, useValidate, session id; whatever reads the parcel
     * back must use the same order.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mIntegration);
        parcel.writeString(this.mSource);
        parcel.writeByte(this.mValidate ? (byte) 1 : 0);
        parcel.writeByte((byte) (this.mUseValidate ? 1 : 0));
        parcel.writeString(this.mSessionId);
    }
}
