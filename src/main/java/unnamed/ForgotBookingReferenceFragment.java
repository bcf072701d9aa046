/*
 * Validates the two inputs bound in onViewCreated, sends them through RequestController under
 * request id 27 with the fragment as observer, and reacts in handleResponse. The request body is
 * an anonymous BaseRequestBody that captures the trimmed values at click time and adds them to the
 * posted JSON. The progress view is shown on send and hidden only when a matching response arrives
 * while freebies is still set; freebies serves as the context for the headers, the confirmation
 * and the snackbar, and it is finished on success.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.syralor.handset.R;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.utils.JSONFields;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The forgotten booking reference form (opened from the add-a-booking form): the booker's
 * last name and e-mail address go to customer service as a ContactUsRQ (request type 27), which
 * e-mails the references of the bookings made under them. A sent request shows the "check your
 * email" confirmation and closes the screen; a refused one shows the server's message.
 */
public class ForgotBookingReferenceFragment extends BaseToolbarFragment implements View.OnClickListener {
    public AppCompatEditText lastNameInput;
    public AppCompatEditText emailInput;
    public View progressView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_forgot_booking_reference;
    }

    @Override
    public final int getTitleResId() {
        return R.string.trips_add_booking_forgot_reference;
    }

    @Override
    public final String getAnalyticsKey() {
        return "TripForgotDetails";
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.lastNameInput = view.findViewById(R.id.forgot_ref_last_name);
        this.emailInput = view.findViewById(R.id.forgot_ref_email);
        this.progressView = view.findViewById(R.id.progress_bar);
        view.findViewById(R.id.forgot_ref_send).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The text is trimmed, so a name of only spaces counts as empty.
        String lastName = this.lastNameInput.getText().toString().trim();
        String email = this.emailInput.getText().toString().trim();
        // Both checks run before returning, so a form with both fields wrong shows both errors at
        // once.
        boolean valid = true;
        if (StringUtils.isEmpty(lastName)) {
            this.lastNameInput.setError(getString(R.string.androidp_preload_please_fill_in));
            valid = false;
        }
        if (!ChangedFlagsKt.isValidEmail(email)) {
            this.emailInput.setError(getString(R.string.androidp_preload_validator_invalidEmail));
            valid = false;
        }
        if (!valid) {
            return;
        }
        this.progressView.setVisibility(View.VISIBLE);
        BaseRequestBody contactUs = new BaseRequestBody() {
            @Override
            public JSONObject getJSONObj(JSONObject postedData) {
                try {
                    // A JSONException is only logged, and the posted data goes back with whatever
                    // was put before it.
                    postedData.put(JSONFields.LAST_NAME, lastName);
                    postedData.put(JSONFields.EMAIL, email);
                } catch (JSONException e) {
                    ErrorLogger.log(e, new StringBuilder("ForgotBookingReferenceFragment"));
                }
                return postedData;
            }

            @Override
            public String getRequestName() {
                return JSONFields.RQ_CONTACT_US;
            }
        };
        // The 27 given to BaseRequest is the id handleResponse filters on, so the two must stay
        // equal.
        new RequestController(this.freebies, ApiHeaderProvider.getHeaders(this.freebies)).doRequest(this,
                new BaseRequest(contactUs, ApiHeaderProvider.getHeaders(this.freebies), RequestController.getTrackingCode(this.freebies), null, 27), this);
    }

    @Override
    public final void handleResponse(int requestId, BaseResponse response) {
        // Responses to other requests, or ones that arrive after freebies is gone, are ignored.
        if (requestId != 27 || this.freebies == null) {
            return;
        }
        this.progressView.setVisibility(View.GONE);
        if (!response.hasError()) {
            // The confirmation is started before the host is finished, so it replaces this screen.
            startActivity(GenericConfirmationActivity.buildTickIntent(this.freebies, getString(R.string.androidp_preload_check_your_email),
                    getString(R.string.trips_forgot_reference_sent), getString(R.string.androidp_preload_ok_take_me_back)));
            this.freebies.finish();
            return;
        }
        String message = response.getError().getMessage();
        // The server's own message wins; when it is empty, a message is looked up from the error
        // id, with the generic error text as the default.
        this.freebies.showErrorSnackbar(StringUtils.isEmpty(message)
                ? ErrorMessages.getFallbackMessage(getContext(), response.getError().getId(), getString(R.string.androidp_preload_generic_error_message))
                : message);
    }
}
