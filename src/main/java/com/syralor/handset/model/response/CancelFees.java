/*
 * Builds the cancellation charges from a JSON answer. The constructor turns each entry of the
 * optional cancellationFees array into a Fee, then reads the required total object. Both fields
 * are final once built.
 */
package com.syralor.handset.model.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The charges for cancelling a booking (the CancelFeesRS object): each fee, and their total.
 */
public class CancelFees {

    private final Fee[] cancellationFees;

    private final Fee mTotal;

    public CancelFees(final JSONObject jsonObject) throws JSONException {
        JSONArray fees = jsonObject.optJSONArray("cancellationFees");
        // A missing array gives an empty array rather than null, so the loop below is skipped.
        cancellationFees = new Fee[fees == null ? 0 : fees.length()];
        for (int i = 0; i < cancellationFees.length; i++) {
            cancellationFees[i] = new Fee(fees.getJSONObject(i));
        }
        // getJSONObject throws JSONException when total is absent, so the whole object fails to
        // build.
        mTotal = new Fee(jsonObject.getJSONObject("total"));
    }

    public Fee[] getCancellationFees() {
        return cancellationFees;
    }

    public Fee getmTotal() {
        return mTotal;
    }
}
