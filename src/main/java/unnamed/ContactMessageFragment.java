/*
 * Collects a customer-service message and sends it as a CustomerMessage request. onViewCreated
 * reads the mode and an optional trip JSON from the arguments, binds the fields and fills the
 * subject spinner, and the toolbar send item runs validation in onOptionsItemSelected. A valid
 * form stores customerMessage and sends it directly, or first sends a hello when needsRefresh asks
 * for it, in which case helloSuccess sends the stored message. handleResponse then either opens a
 * confirmation screen and finishes the host or shows an error, while helloFailure and the
 * no-network case show an error without sending.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.CustomerMessage;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.ui.MaterialSpinnerLayout;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;

import java.util.HashMap;

import org.json.JSONObject;

public class ContactMessageFragment extends BaseToolbarFragment implements HelloRequester.HelloCallback {
    /**
     * Built by a valid send and kept in the field so helloSuccess can send the same message once
     * the hello round trip finishes.
     */
    public CustomerMessage customerMessage;
    public MaterialEditText emailField;
    public View loadingView;
    /**
     * From arg.mode: 2 requires name and phone and puts them in the message, 1 hides both fields,
     * and any value other than 2 builds the trip-based message.
     */
    public int mode;
    public MaterialEditText messageField;
    public MaterialEditText nameField;
    public MaterialEditText phoneField;
    public MaterialSpinnerLayout subjectSpinner;
    /**
     * Parsed from arg.trip_json when it is non-empty, else null; it prefills the email and,
     * outside mode 2, supplies the sent email and booking reference.
     */
    public Trip trip;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_zendesk_contact_layout;
    }

    @Override
    public final int getTitleResId() {
        return R.string.androidp_preload_send_us_a_message;
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final void handleResponse(int requestId, int responseCode, Object response) {
        // Ignores callbacks once the fragment has no host, and responses for any request id other
        // than 66.
        if (this.hostActivity == null || requestId != 66) {
            return;
        }
        this.loadingView.setVisibility(View.GONE);
        // Only responseCode 0 is examined further: the body counts as success when its JSON text
        // contains "OK", otherwise a fallback error is shown; any other code only hides loading.
        if (responseCode == 0) {
            if (((JSONObject) response).toString().contains("OK")) {
                startActivity(GenericConfirmationActivity.buildTickIntent(this.hostActivity, getString(R.string.androidp_preload_messageSentHeader), getString(R.string.androidp_preload_messageSentBody_updated), getString(R.string.androidp_preload_ok_take_me_back)));
                // Finishing the host after starting the confirmation keeps the back button from
                // returning to the filled form.
                this.hostActivity.finish();
                return;
            }
            this.hostActivity.showErrorSnackbar(ErrorMessages.getFallbackMessage(getContext(), responseCode, getString(R.string.androidp_preload_errorRequestGeneral)));
        }
    }

    @Override
    public final void helloCanUpgrade(int i) {
    }

    @Override
    public final void helloFailure(int i) {
        // The hello failed, so the stored message is not sent; loading is hidden and a generic
        // error is shown.
        this.loadingView.setVisibility(View.GONE);
        this.hostActivity.showErrorSnackbar(getResources().getString(R.string.androidp_preload_generic_error_message));
    }

    @Override
    public final void helloMustUpgrade(int i) {
    }

    @Override
    public final void helloSuccess(int i) {
        // Called back after onOptionsItemSelected started a hello; sends the customerMessage
        // stored there, with headers built for the host activity.
        BaseLoginActivity baseLoginActivity = this.hostActivity;
        new RequestController(baseLoginActivity, ApiHeaderProvider.create(baseLoginActivity)).doAppCSRQ(this, this.customerMessage);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.send, menu);
        MenuItem findItem = menu.findItem(R.id.menu_send);
        // The send icon is a glyph from the bundled icon font, tinted white and sized to
        // icon_medium.
        Typeface createFromAsset = Typeface.createFromAsset(getResources().getAssets(), "fonts/rc-icons-outlined.ttf");
        IconDrawable iconDrawable = new IconDrawable(R.string.androidp_preload_send, getActivity(), createFromAsset);
        iconDrawable.setColorResource(R.color.white);
        iconDrawable.setTextSizeResource(R.dimen.icon_medium);
        findItem.setIcon(iconDrawable);
    }

    /**
     * Logs one line joining message, code and status with pipes, e.g. "Timeout|504|error"; nothing
     * is shown to the user.
     */
    @Override
    public final void onError(String errorMessage, int errorCode, String status) {
        ((ErrorReporter) AppDatabase.Companion.getInstance(requireContext())).errorLogger().logError(errorMessage + "|" + errorCode + "|" + status, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item goes to the superclass; for send, the keyboard is hidden before
        // validation with flag 2, HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays.
        if (menuItem.getItemId() != R.id.menu_send) {
            return super.onOptionsItemSelected(menuItem);
        }
        ((InputMethodManager) this.hostActivity.getSystemService("input_method")).hideSoftInputFromWindow(this.emailField.getApplicationWindowToken(), 2);
        // valid stays true only if every check passes; focused lets just the first failing field,
        // in the order name, email, phone, subject, message, take focus, e.g. a bad email plus an
        // empty message marks both but focuses the email.
        boolean valid;
        boolean focused;
        if (this.mode == 2 && StringChecks.isEmpty(this.nameField.getText().toString())) {
            this.nameField.setError(getString(R.string.androidp_preload_please_fill_in));
            this.nameField.requestFocus();
            valid = false;
            focused = true;
        } else {
            focused = false;
            valid = true;
        }
        if (!ChangedFlagsKt.isValidEmail(this.emailField.getText().toString())) {
            this.emailField.setError(getString(R.string.androidp_preload_validator_invalidEmail));
            if (!focused) {
                this.emailField.requestFocus();
                focused = true;
            }
            valid = false;
        }
        if (this.mode == 2 && StringChecks.isEmpty(this.phoneField.getText().toString())) {
            if (!focused) {
                this.phoneField.requestFocus();
                focused = true;
            }
            valid = false;
        }
        if (StringChecks.isEmpty(this.subjectSpinner.getSpinner().toString())) {
            if (!focused) {
                this.subjectSpinner.requestFocus();
                focused = true;
            }
            valid = false;
        }
        // An empty message stops the send by itself through this if/else, which is why valid is
        // not cleared here; sending needs a filled message and valid still true.
        if (StringChecks.isEmpty(this.messageField.getText())) {
            this.messageField.setError(getString(R.string.androidp_preload_please_fill_in));
            if (!focused) {
                this.messageField.requestFocus();
            }
        } else if (valid) {
            String subject = this.subjectSpinner.getSelectedItem().toString();
            // Prefer the English subject at the selected position, if there is one
            String[] feedbackSubjects = SearchTextFormatter.getFeedbackSubjects(this.hostActivity, "en");
            // When the selected position lies past the English list, e.g. an appended "other"
            // entry, the displayed text is sent instead.
            if (feedbackSubjects.length > this.subjectSpinner.getSelectedItemPosition()) {
                subject = feedbackSubjects[this.subjectSpinner.getSelectedItemPosition()];
            }
            if (this.mode == 2) {
                // The name splits on runs of whitespace into first and last name, e.g. "Jane Doe"
                // gives Jane and Doe, while a single word leaves the last name empty.
                String[] split = this.nameField.getText().toString().split("\\s+");
                String firstName;
                String lastName;
                if (split.length > 0) {
                    firstName = split[0];
                    lastName = split.length > 1 ? split[1] : "";
                } else {
                    firstName = "";
                    lastName = "";
                }
                this.customerMessage = new CustomerMessage(this.emailField.getText().toString(), this.emailField.getText().toString(), subject, "", this.messageField.getText().toString(), firstName, lastName, this.phoneField.getText().toString());
            } else {
                Trip trip = this.trip;
                // With a trip, its booking contact email goes first and its booking reference
                // fourth; without one, the typed email and an empty reference are used, and name
                // and phone stay empty.
                this.customerMessage = new CustomerMessage(trip != null ? trip.getBooking().getContact().getEmail() : this.emailField.getText().toString(), this.emailField.getText().toString(), subject, trip != null ? trip.getBooking().getReference() : "", this.messageField.getText().toString(), "", "", "");
            }
            // Offline: an error is shown, nothing is sent and loading is never shown.
            if (!NetworkChecker.isConnected(getContext())) {
                this.hostActivity.showErrorSnackbar(getResources().getString(R.string.androidp_preload_generic_error_message_improved_no_phone));
            } else {
                this.loadingView.setVisibility(View.VISIBLE);
                Context context = getContext();
                // A hello goes first when needsRefresh says the stored hello requires it, and the
                // message then leaves from helloSuccess; otherwise it is sent at once.
                if (HelloRequester.needsRefresh(AppComponentHolder.INSTANCE.get(context).userManager().hello())) {
                    new HelloRequester().sendHello(this.hostActivity, this, 0);
                } else {
                    BaseLoginActivity baseLoginActivity = this.hostActivity;
                    new RequestController(baseLoginActivity, ApiHeaderProvider.create(baseLoginActivity)).doAppCSRQ(this, this.customerMessage);
                }
            }
        }
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The send action is this fragment's menu item, so the fragment takes part in the menu.
        setHasOptionsMenu(true);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_arrow_toolbar);
            this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        }
        // Arguments are required here; mode and trip come only from them.
        this.mode = getArguments().getInt("arg.mode");
        String tripJson = getArguments().getString("arg.trip_json");
        if (!StringChecks.isEmpty(tripJson)) {
            this.trip = TripBookingMapper.parseTrip(tripJson);
        }
        this.nameField = (MaterialEditText) view.findViewById(R.id.edittext_name);
        this.emailField = (MaterialEditText) view.findViewById(R.id.edittext_email);
        this.phoneField = (MaterialEditText) view.findViewById(R.id.edittext_phone);
        this.subjectSpinner = (MaterialSpinnerLayout) view.findViewById(R.id.spinner_subject);
        MaterialEditText materialEditText = (MaterialEditText) view.findViewById(R.id.edittext_message);
        this.messageField = materialEditText;
        materialEditText.setMaxCharacters(getResources().getInteger(R.integer.email_to_syralor_message_max_length));
        // Mode 1 hides name and phone; validation asks for them only in mode 2.
        if (this.mode == 1) {
            this.nameField.setVisibility(View.GONE);
            this.phoneField.setVisibility(View.GONE);
        }
        FragmentActivity hostActivity = getActivity();
        Spinner spinner = this.subjectSpinner.getSpinner();
        String otherSubject = getString(R.string.androidp_preload_feedbacksubjectother);
        if (spinner != null) {
            String[] subjects = SearchTextFormatter.getFeedbackSubjects(hostActivity, null);
            // Make sure the "other" subject is offered
            if (!StringChecks.isEmpty(otherSubject) && ArrayUtils.indexOf(subjects, otherSubject) == -1) {
                subjects = ArrayUtils.append(subjects, otherSubject);
            }
            // The index is looked up after any append, so the spinner starts on "other", e.g.
            // subjects A and B plus the appended entry select index 2.
            int otherIndex = ArrayUtils.indexOf(subjects, otherSubject);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(hostActivity, R.layout.contact_subject_item, android.R.id.text1, subjects);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            if (!StringChecks.isEmpty(otherSubject) && otherIndex != -1) {
                spinner.setSelection(otherIndex);
            }
        } else {
            HashMap<Integer, Integer> subjectMap = SearchTextFormatter.roadImages;
        }
        Trip trip = this.trip;
        // A trip prefills the email with its booking contact address.
        if (trip != null) {
            this.emailField.setText(trip.getBooking().getContact().getEmail());
        }
        this.subjectSpinner.requestFocus();
        // The loading overlay starts hidden; the send path shows it, and the response and
        // hello-failure handlers hide it.
        this.loadingView = view.findViewById(R.id.loadingLayout);
        this.loadingView.setVisibility(View.GONE);
    }
}
