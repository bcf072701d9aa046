/*
 * A screen for adding a booking by email and booking reference. onClick validates both fields and
 * then calls submitBooking, either at once or after a successful hello check. submitBooking posts
 * a trip-list request tagged with request code 64, and handleResponse acts only on that code. An
 * empty trip list or an Error reply shows a snackbar; a found trip is stored unless it is a quote
 * whose pick-up time has passed. The login state read in onCreateView picks the layout and the
 * tracking event name, and the requestController built in onAttach must exist before any submit.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.syralor.components.entities.events.request.UserActionEvent;
import com.syralor.components.entities.events.request.UserActionParameters;
import com.syralor.datepickernew.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.repository.trips.TripListData;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.TripList;
import com.syralor.handset.trips.ForgotBookingReferenceActivity;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AddBookingFragment extends BaseToolbarFragment implements View.OnClickListener, HelloRequester.HelloCallback {
    /**
     * Shared key passed with every trip-list request from submitBooking; being static, it is the
     * same object across all instances of this fragment.
     */
    public static final Object requestKey = new Object();
    public AppCompatEditText emailInput;
    /**
     * Read from the session manager in onCreateView; it selects the layout in getLayoutId and
     * which event name submitBooking tracks.
     */
    public boolean isLoggedIn;
    /**
     * Set in onViewCreated from the bookingAddedMessage experiment; when false, a successful add
     * shows no booking-added snackbar.
     */
    public boolean showAddedMessage;
    public View progressView;
    public AppCompatEditText referenceInput;
    /**
     * Built in onAttach with the headers for freebies; submitBooking relies on it, so no submit
     * can run before attach.
     */
    public RequestController requestController;

    @Override
    public final int getLayoutId() {
        // Both layouts must contain every id looked up in onViewCreated, or findViewById returns
        // null and the listener setup there throws.
        return this.isLoggedIn ? R.layout.addbooking_loggedin_layout : R.layout.addbooking_fragment;
    }

    @Override
    public final int getTitleResId() {
        return R.string.androidp_preload_add_a_booking;
    }

    @Override
    public final String getAnalyticsKey() {
        return "TripAdd";
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.requestController = new RequestController(this.freebies, ApiHeaderProvider.getHeaders(this.freebies));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The login state is captured once per view creation; a login change while this view
        // exists is not seen until the view is recreated.
        this.isLoggedIn = AppComponent.get(getContext()).getSessionManager().isLoggedIn();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.emailInput = (AppCompatEditText) view.findViewById(R.id.addbooking_email);
        this.referenceInput = (AppCompatEditText) view.findViewById(R.id.addbooking_refnum);
        view.findViewById(R.id.addbooking_forgot_ref_link).setOnClickListener(this);
        view.findViewById(R.id.addbooking_btn).setOnClickListener(this);
        this.progressView = view.findViewById(R.id.progress_bar);
        // The spinner starts hidden; submitBooking and the offline path show it, and each outcome
        // path (empty list, error reply, success, hello failure) hides it again.
        this.progressView.setVisibility(View.GONE);
        this.showAddedMessage = AppComponent.get(requireContext()).experimentsModule().getExperiments().isEnabled("bookingAddedMessage");
    }

    @Override
    public final void onClick(View v) {
        // i stays 1 while the email is invalid and becomes 0 once it passes; below it decides
        // whether the reference field may take focus, so an invalid email keeps focus on the email
        // field.
        int i = 1;
        int id = v.getId();
        if (id == R.id.addbooking_btn) {
            AppComponent.get(requireContext()).getAnalytics().log(new UserActionEvent(new UserActionParameters("bookingList_legacy", "", "booking-added", "tap", "")));
            ((InputMethodManager) this.freebies.getSystemService("input_method")).hideSoftInputFromWindow(this.emailInput.getApplicationWindowToken(), 2);
            String refString = this.referenceInput.getText().toString();
            boolean validEmail = true;
            // Both fields are checked on every tap so both errors can show at once; e.g. a bad
            // email and an empty reference mark both fields, but focus stays on the email.
            if (!ChangedFlagsKt.isValidEmail(this.emailInput.getText().toString())) {
                this.emailInput.setError(getString(R.string.androidp_preload_validator_invalidEmail));
                this.emailInput.requestFocus();
                validEmail = false;
            } else {
                i = 0;
            }
            // A request goes out only when the reference is non-empty and the email is valid; any
            // other combination just leaves the error marks set.
            if (StringUtils.isEmpty(refString)) {
                this.referenceInput.setError(getString(R.string.androidp_preload_booking_reference_invalid));
                if (i == 0) {
                    this.referenceInput.requestFocus();
                }
            } else if (validEmail) {
                // When the device is online the booking is sent at once. Otherwise a hello check runs
                // first, and helloSuccess continues with submitBooking.
                if (NetworkChecker.isConnected(this.freebies)) {
                    submitBooking();
                    return;
                }
                // Offline path: the spinner stays up while the hello check runs, and helloFailure
                // hides it and shows a generic error.
                this.progressView.setVisibility(View.VISIBLE);
                new HelloRequester().requestHello(this.freebies, this, 0);
                return;
            }
        } else if (id == R.id.addbooking_forgot_ref_link) {
            startActivity(new Intent(getActivity(), ForgotBookingReferenceActivity.class));
        }
    }

    /**
     * Sends the entered email and reference as a one-element booking list. Called directly from
     * onClick or from helloSuccess.
     */
    public final void submitBooking() {
        this.progressView.setVisibility(View.VISIBLE);
        BookingStore store = new BookingStore();
        store.setEmail(this.emailInput.getText().toString());
        store.setBookingRef(this.referenceInput.getText().toString());
        ArrayList<BookingStore> bookings = new ArrayList();
        bookings.add(store);
        Calendar.getInstance().getTimeInMillis();
        // The controller reports back to this fragment, so the reply arrives in handleResponse
        // under the same request code 64 used here.
        this.requestController.doRequest(this, new BaseRequest(new TripListData(bookings, true), ApiHeaderProvider.getHeaders(this.freebies), RequestController.getTrackingCode(this.freebies), null, 64), requestKey);
        if (this.isLoggedIn) {
            AppDatabase.Companion.getInstance(requireContext()).dao().trackEvent("AddTripOnEmptyTripList", "Add Booking", "Click", "1");
        } else {
            AppDatabase.Companion.getInstance(requireContext()).dao().trackEvent("TripAdd", "Add Booking", "Click", "1");
        }
    }

    @Override
    public final void handleResponse(int requestCode, int responseCode, Object response) {
        // Replies with any other request code, or arriving while freebies is null, are dropped,
        // which also keeps the snackbar calls below from running on a null freebies.
        if (requestCode == 64 && this.freebies != null) {
            // responseCode 0 is the success path; any other code skips this block and falls
            // through to the error handling below.
            if (responseCode == 0) {
                TripList tripList = (TripList) response;
                if (tripList != null && tripList.getTrips() != null) {
                    int length = tripList.getTrips().length;
                }
                // A success reply with no trips is shown as booking-not-found, the same text as
                // error code 108.
                if (tripList == null || tripList.getTrips() == null || tripList.getTrips().length <= 0) {
                    this.progressView.setVisibility(View.GONE);
                    this.freebies.showErrorSnackbar(R.string.androidp_preload_voucher_BookingNotFoundMessage);
                    return;
                }
                AppComponent.get(requireContext()).getAnalytics().log(new UserActionEvent(new UserActionParameters("bookingList_legacy", "", "booking-added", "success", "")));
                // Only the first trip drives the messages and checks below, though
                // saveNonCrmBooking receives the whole list.
                Trip trip = tripList.getTrips()[0];
                // now is taken once so the snackbar, confirmation and save checks all agree on
                // whether the pick-up is past; e.g. a quote picked up an hour ago gets the
                // quote-not-added screen and is not saved, while a non-quote booking from
                // yesterday is saved.
                DateTime now = DateTime.now(DateTimeZone.UTC);
                if (this.showAddedMessage && (!trip.getAdditionalAppInfo().getBookingStatus().isQuote() || !trip.getBooking().getPickUpLoc().getUTCTimeDate().isBefore(now))) {
                    this.freebies.showGraySnackbar(R.string.androidp_preload_booking_added);
                }
                // quotes whose pick-up time has already passed are not stored
                if (trip.getAdditionalAppInfo().getBookingStatus().isQuote() && trip.getBooking().getPickUpLoc().getUTCTimeDate().isBefore(now)) {
                    startActivity(GenericConfirmationActivity.buildIntent(this.freebies, R.string.rcicons_outlined_cross_in_circle, getString(R.string.androidp_preload_quote_not_added), R.color.rc_blue, getString(R.string.androidp_preload_you_can_only_add_future_quotes), getString(R.string.androidp_preload_ok_take_me_back), false, null, null, null, false));
                }
                if (!trip.getAdditionalAppInfo().getBookingStatus().isQuote() || !trip.getBooking().getPickUpLoc().getUTCTimeDate().isBefore(now)) {
                    AppComponent.get(getContext()).getSessionManager().saveNonCrmBooking(tripList, this.emailInput.getText().toString());
                }
                this.progressView.setVisibility(View.GONE);
                // Under HomeActivity, this fragment is popped from the back stack when present and
                // the home presenter is released; under any other host the screen stays as it is.
                FragmentActivity activity = requireActivity();
                if (activity instanceof HomeActivity) {
                    HomeActivity homeActivity = (HomeActivity) activity;
                    if (homeActivity.hasFragment(AddBookingFragment.class)) {
                        FragmentManager supportFragmentManager = homeActivity.getSupportFragmentManager();
                        supportFragmentManager.popBackStack();
                    }
                    homeActivity.homePresenter.release();
                    return;
                }
                return;
            }
            // Failure path: the spinner is hidden before the message is chosen.
            this.progressView.setVisibility(View.GONE);
            String displayError;
            if (response != null && (response instanceof com.syralor.handset.model.response.Error)) {
                com.syralor.handset.model.response.Error error = (com.syralor.handset.model.response.Error) response;
                error.getErrorCode();
                error.getErrorMessage();
                // Error codes map to messages: 91 or 92 give the email/reference error, 108 gives
                // booking not found, and anything else a server error.
                if (error.getErrorCode() == 91 || error.getErrorCode() == 92) {
                    displayError = getString(R.string.androidp_preload_myAccount_email_ref_error);
                } else if (error.getErrorCode() == 108) {
                    displayError = getString(R.string.androidp_preload_voucher_BookingNotFoundMessage);
                } else {
                    displayError = getString(R.string.androidp_preload_error_server);
                }
            } else {
                // Replies that are not an Error object get a message chosen from the response
                // code, with the generic message as fallback.
                displayError = ErrorMessages.getFallbackMessage(getContext(), responseCode, getString(R.string.androidp_preload_generic_error_message));
            }
            this.freebies.showErrorSnackbar(displayError);
        }
    }

    @Override
    public final void onError(String error, int code, String message) {
        // Only logs; the spinner and screen are left untouched. The parts join with '|', e.g.
        // ("timeout", 500, "x") becomes "timeout|500|x".
        AppDatabase.Companion.getInstance(requireContext()).dao().logError(error + "|" + code + "|" + message, false);
    }

    @Override
    public final void helloSuccess(int code) {
        // Resumes the offline path from onClick; submitBooking shows the spinner again, which is
        // already visible.
        submitBooking();
    }

    @Override
    public final void helloFailure(int code) {
        this.progressView.setVisibility(View.GONE);
        // The hello code is not used; the fallback message is looked up with response code 0.
        this.freebies.showErrorSnackbar(ErrorMessages.getFallbackMessage(getContext(), 0, getString(R.string.androidp_preload_generic_error_message)));
    }

    @Override
    public final void helloCanUpgrade(int code) {
    }

    @Override
    public final void helloMustUpgrade(int code) {
    }
}
