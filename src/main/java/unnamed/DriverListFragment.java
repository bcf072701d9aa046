/*
 * Lists drivers read from a content provider, lead driver first, and handles picking or adding
 * one. Outside mode 121 (read from the arguments), a pick or the add button opens the driver
 * details screen. In mode 121 the pick becomes the booking's driver and is stored in the session.
 * It is then sent in a request with id 93, whose answer in onRequestDone decides whether the
 * watchdog screen is needed. continueBooking then either jumps to the make-quote step, or loads
 * promotions (answer id 69 in handleResponse) before requestQuoteAndNavigate requests a quote and
 * moves on. The booking is shared through the attached host's booking session.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.syralor.datepickernew.R;
import com.syralor.handset.account.DriverDetailsActivity;
import com.syralor.handset.bookingProcess.watchdog.view.WatchdogActivity;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.PreRegStatus;
import com.syralor.handset.model.response.Quote;
import com.syralor.handset.model.response.WatchdogResponseRS;
import com.syralor.handset.provider.DriverColumns;
import com.syralor.handset.provider.RCContentProvider;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppState.BookingFlowStep;

public class DriverListFragment extends AbstractTripListFragment {
    public static final Object LOCK = new Object();
    public int driverAge;
    public BookingHost host;
    public BookingIntentResolver intentFactory;
    public boolean watchdogPending;
    public int mode;
    public RequestController requestController;
    public LoadingDialogFragment loadingDialog;
    public DriverViewHolder selectedHolder;
    public final DisposableBag disposables = new DisposableBag();

    /**
     * Row view holder: bindViews caches the row's child views, and bindData fills them from the
     * cursor's current row.
     */
    public final class DriverViewHolder extends TripItemViewHolder {
        public ProgressBar progressBar;
        public View divider;
        public View leadBadge;
        public TextView nameText;
        public TextView phoneText;
        public TextView emailText;

        @Override
        public final void bindViews(View itemView) {
            this.nameText = itemView.findViewById(R.id.first_last_name_label);
            this.leadBadge = itemView.findViewById(R.id.lead_driver_badge);
            this.emailText = itemView.findViewById(R.id.email_label);
            this.phoneText = itemView.findViewById(R.id.phone_label);
            this.divider = itemView.findViewById(R.id.divider);
            this.progressBar = itemView.findViewById(R.id.progress_bar);
        }

        @Override
        public final void bindData(Context context, Cursor cursor) {
            String[] strArr = new String[]{"first_name"};
            String[] strArr2 = new String[]{"last_name"};
            StringBuilder stringBuilder = new StringBuilder();
            // The full name is first and last name joined by one space, e.g. "Ann" and "Lee" give
            // "Ann Lee"; a null column is appended as the text "null".
            stringBuilder.append(cursor.getString(cursor.getColumnIndex(strArr[0])));
            stringBuilder.append(" ");
            stringBuilder.append(cursor.getString(cursor.getColumnIndex(strArr2[0])));
            this.nameText.setText(stringBuilder.toString());
            View viewMandInfo = this.leadBadge;
            int isLeadDriver = cursor.getInt(cursor.getColumnIndex("is_lead_driver"));
            RCContentProvider.DatabaseHelper helper = RCContentProvider.DatabaseHelper.instance;
            // The lead driver badge shows only when is_lead_driver is nonzero; 0 hides it and
            // frees its space (GONE).
            viewMandInfo.setVisibility(isLeadDriver != 0 ? View.VISIBLE : View.GONE);
            this.emailText.setText(cursor.getString(cursor.getColumnIndex("email")));
            this.phoneText.setText(cursor.getString(cursor.getColumnIndex("phone_number")));
            // Every row hides its divider.
            this.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public final int[] getTripTypes() {
        return new int[]{41};
    }

    @Override
    public final int getTripType() {
        return 41;
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final String[] getProjection() {
        return DriverColumns.projection;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.c_list;
    }

    @Override
    public final int getLoaderId() {
        return 1;
    }

    @Override
    public final TripItemViewHolder createViewHolder() {
        return new DriverViewHolder();
    }

    @Override
    public final boolean isRefreshable() {
        return true;
    }

    @Override
    public final Uri getContentUri() {
        return DriverColumns.contentUri;
    }

    @Override
    public final void inflateEmptyContent(LayoutInflater inflater, ViewGroup content) {
        // Empty list: inflates the no-results layout into the content and sets the
        // drivers-specific text on it.
        inflater.inflate(R.layout.view_no_results, content);
        ((TextView) content.findViewById(R.id.no_results_text)).setText(R.string.androidp_preload_no_results_drivers_label);
    }

    @Override
    public final void onItemSelected(View view, int position) {
        // Disabled rows ignore taps; the list is disabled while a driver request with id 93 is in
        // flight.
        if (view.isEnabled()) {
            Cursor cursorCr = this.adapter.getCursor();
            // Moves the adapter's cursor to the tapped row so the reads below take that row's
            // columns.
            cursorCr.moveToPosition(position);
            Uri uri = DriverColumns.contentUri;
            Driver driver;
            // The driver is built from the row only while the cursor is open; otherwise driver
            // stays null.
            if (!cursorCr.isClosed()) {
                driver = new Driver();
                driver.setId(cursorCr.getString(cursorCr.getColumnIndex("driver_id")));
                driver.setmTitle(cursorCr.getString(cursorCr.getColumnIndex("title")));
                driver.setmFirstName(cursorCr.getString(cursorCr.getColumnIndex("first_name")));
                driver.setmLastName(cursorCr.getString(cursorCr.getColumnIndex("last_name")));
                driver.setmEmail(cursorCr.getString(cursorCr.getColumnIndex("email")));
                driver.setmPhoneNumber(cursorCr.getString(cursorCr.getColumnIndex("phone_number")));
                driver.setmAge(cursorCr.getInt(cursorCr.getColumnIndex("age")));
                int isLeadDriver = cursorCr.getInt(cursorCr.getColumnIndex("is_lead_driver"));
                RCContentProvider.DatabaseHelper helper = RCContentProvider.DatabaseHelper.instance;
                driver.setIsLeadDriver(isLeadDriver != 0);
                // Integer flags in the row become booleans: any nonzero value is true.
                driver.setUnsubscribe(cursorCr.getInt(cursorCr.getColumnIndex("is_unsubscribed")) != 0);
                // An absent or empty PRE_REG_STATUS maps to NOT_REQUIRED; any other text goes
                // through PreRegStatus.valueOf, which needs an exact constant name and throws
                // IllegalArgumentException otherwise.
                driver.setPreRegStatus(cursorCr.getString(cursorCr.getColumnIndex("PRE_REG_STATUS")) == null || cursorCr.getString(cursorCr.getColumnIndex("PRE_REG_STATUS")).isEmpty() ? PreRegStatus.NOT_REQUIRED : PreRegStatus.valueOf(cursorCr.getString(cursorCr.getColumnIndex("PRE_REG_STATUS"))));
            } else {
                driver = null;
            }
            // Replaces the age read from the row with driverAge, the age of the booking's driver
            // taken in onViewCreated (0 if none was there).
            driver.setmAge(this.driverAge);
            // Outside mode 121 the pick only opens the details screen for that driver, with the
            // flag false and request code 1001.
            if (this.mode != 121) {
                getActivity().startActivityForResult(DriverDetailsActivity.createIntent(this.loginActivity, driver, false), 1001);
            } else if (StringUtils.isBlank(driver.getmEmail()) || StringUtils.isBlank(driver.getmPhoneNumber())) {
                getActivity().startActivityForResult(DriverDetailsActivity.createIntent(this.loginActivity, driver, true), 1001);
            } else {
                // Otherwise the driver is set on both the booking and the session manager before
                // any check or request.
                this.host.getBookingSession().booking.setmDriver(driver);
                AppComponentHolder.INSTANCE.get(this.loginActivity).getSessionManager().putDriver(driver);
                // The chosen driver falls outside the age band the search was made for
                if ((this.driverAge >= 30 && driver.getmAge() < 30) || (this.driverAge <= 65 && driver.getmAge() > 65)) {
                    // The too-young text shows only when the search age is 30 or more and the
                    // driver is under 30; every other mismatch shows the too-old text. E.g. search
                    // age 35 and driver 25 fail both tests, so the text is too young.
                    String message = (this.driverAge < 30 || driver.getmAge() >= 30) ? getString(R.string.androidp_preload_driver_too_old_alert) : getString(R.string.androidp_preload_driver_too_young_alert);
                    AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.androidp_preload_driver_not_available), message, getString(R.string.androidp_preload_choose_another_driver), getString(R.string.androidp_preload_search_again), true);
                    // The dialog offers choosing another driver or searching again; its listener
                    // is bound to the hosting activity.
                    dialog.listener = new DriverUnavailableDialogListener(requireActivity());
                    HandsetUtils.runOnHandler(getContext(), dialog, getFragmentManager());
                } else {
                    // Disables the list and shows a spinner on the tapped row, so no second driver
                    // can be sent until onRequestDone for id 93 undoes both.
                    this.listView.setEnabled(false);
                    DriverViewHolder viewHolderTag = (DriverViewHolder) view.getTag();
                    this.selectedHolder = viewHolderTag;
                    if (viewHolderTag != null) {
                        viewHolderTag.progressBar.setVisibility(View.VISIBLE);
                    }
                    // Request id 93 carries the driver plus API headers, tracking code and CRM
                    // login, with this fragment as the receiver of the answer.
                    this.requestController.doRequest(this, new BaseRequest(new DriverRequestBody(driver), ApiHeaderProvider.create(getContext()), RequestController.getTrackingCode(getContext()), RequestController.getCRMLoginSecure(getContext()), 93), this);
                }
            }
        }
    }

    @Override
    public final void onAddTripClicked() {
        // Does nothing unless the login activity exists and its connection check returns true.
        if (this.loginActivity != null && this.loginActivity.checkInternetConnectionAndShowError()) {
            if (this.mode != 121) {
                // Outside mode 121, opens an empty details form (null driver) with request code
                // 1001.
                this.loginActivity.startActivityForResult(DriverDetailsActivity.createIntent(getContext(), null, false), 1001);
                return;
            }
            // In mode 121, a blank driver carrying only the booking's age becomes the booking's
            // driver, and the flow moves from the list step to the driver step.
            Driver driver = new Driver();
            driver.setmAge(this.driverAge);
            this.host.getBookingSession().booking.setmDriver(driver);
            AppComponentHolder.INSTANCE.get(this.loginActivity).getSessionManager().putDriver(driver);
            startActivity(this.intentFactory.resolveTwoStepIntent(BookingFlowStep.DRIVER_LIST, BookingFlowStep.DRIVER));
        }
    }

    public final void onPreLoad() {
    }

    @Override
    public final void onLoginNeedsVerification(Login login) {
    }

    @Override
    public final void onError(String method, int errorCode, String message) {
        // Joins the three parts with "|", e.g. method "m", code 500 and message "x" give
        // "m|500|x", and logs the result.
        String errorMessage = method + "|" + errorCode + "|" + message;
        ((ErrorReporter) AppDatabase.Companion.getInstance(requireContext())).errorLogger().logError(errorMessage, false);
    }

    @Override
    public final void onRequestDone(int requestId, BaseResponse baseResponse) {
        // Answers are ignored while loginActivity is null.
        if (this.loginActivity != null) {
            if (requestId == 93) {
                // Undoes the spinner and list lock set when the driver was sent, whether or not
                // the request failed.
                if (this.selectedHolder != null) {
                    this.selectedHolder.progressBar.setVisibility(View.GONE);
                    this.selectedHolder = null;
                }
                this.listView.setEnabled(true);
                if (baseResponse.hasError()) {
                    // A failed request skips the watchdog flags and goes straight on with the
                    // booking.
                    continueBooking();
                    return;
                }
                WatchdogResponseRS watchdogResponse = (WatchdogResponseRS) baseResponse;
                // On success the booking's driver is marked with use-assure and sanction-screened;
                // only codes other than "1" and "2" clear the screened flag again.
                this.host.getBookingSession().booking.getmDriver().setUseAssure(true);
                this.host.getBookingSession().booking.getmDriver().setSanctionScreened(true);
                // Code "2" asks for further details on the watchdog screen before going on
                if (watchdogResponse.getCode().equalsIgnoreCase("2")) {
                    // watchdogPending makes requestQuoteAndNavigate skip the quote request later;
                    // onActivityResult handles the answer when it comes back with 548.
                    this.watchdogPending = true;
                    startActivityForResult(new Intent(getActivity(), WatchdogActivity.class), 548);
                } else if (watchdogResponse.getCode().equalsIgnoreCase("1")) {
                    continueBooking();
                    return;
                } else {
                    this.host.getBookingSession().booking.getmDriver().setSanctionScreened(false);
                    continueBooking();
                }
            }
        }
    }

    public final void continueBooking() {
        // A saved-quote session skips promotions and quoting and goes from the list straight to
        // the make-quote step.
        if (!this.host.getBookingSession().isSaveQuote) {
            Booking booking = this.host.getBookingSession().booking;
            Context context = requireContext();
            // When promotions should load, shows a loading dialog and requests them for the
            // booking's dates, pickup place, package price, base price, driver email and currency;
            // the answer reaches handleResponse with id 69.
            if (AppState.shouldLoadPromotions(booking, AppComponentHolder.INSTANCE.get(context).getSessionManager(), context)) {
                this.loadingDialog = LoadingDialogFragment.newInstance(getResources().getString(R.string.androidp_preload_loading));
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                LoadingDialogFragment loadingDialog = this.loadingDialog;
                HandsetUtils.runOnHandler(getActivity(), loadingDialog, supportFragmentManager);
                // The package price is held as text and parsed to a double here.
                new RequestController(getActivity(), ApiHeaderProvider.create(getActivity())).doAppPromotionsRequest(this, this.host.getBookingSession().booking.getmPickupDateTime(), this.host.getBookingSession().booking.getmDropoffDateTime(), this.host.getBookingSession().booking.getmPickupPlace(), Double.parseDouble(this.host.getBookingSession().booking.getmVehicle().getmPackage().getmPrice().getmPrice()), this.host.getBookingSession().booking.getmVehicle().getmPackage().getmPrice().getBasePrice(), this.host.getBookingSession().booking.getmDriver().getmEmail(), this.host.getBookingSession().booking.getmVehicle().getmPackage().getmPrice().getmCurrency());
                return;
            } else {
                // When no promotions are needed, the flow quotes and navigates at once.
                requestQuoteAndNavigate();
                return;
            }
        }
        startActivity(this.intentFactory.resolveTwoStepIntent(BookingFlowStep.DRIVER_LIST, BookingFlowStep.MAKE_QUOTE));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 548 with data is handled: the extras give a Calendar birth date
        // and a country of birth, which are copied onto the booking's driver before the booking
        // goes on.
        if (resultCode == 548 && data != null) {
            // Calendar.MONTH is zero-based, so a January birth date stores month 0.
            this.host.getBookingSession().booking.getmDriver().setYearOfBirth(((Calendar) data.getSerializableExtra("extra.dob")).get(Calendar.YEAR));
            this.host.getBookingSession().booking.getmDriver().setMonthOfBirth(((Calendar) data.getSerializableExtra("extra.dob")).get(Calendar.MONTH));
            this.host.getBookingSession().booking.getmDriver().setDayOfBirth(((Calendar) data.getSerializableExtra("extra.dob")).get(Calendar.DAY_OF_MONTH));
            this.host.getBookingSession().booking.getmDriver().setCountryOfBirth(data.getStringExtra("extra.cob"));
            continueBooking();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The list's add button (a new driver), as the trip lists offer theirs; set before the
        // list can show.
        this.emptyStateConfig = new TripPresenter.EmptyStateConfig(R.string.androidp_preload_newDriver);
        super.onViewCreated(view, savedInstanceState);
        // Mode and request controller come from the arguments. Without arguments, mode stays 0,
        // which is not 121, and requestController stays null until requestQuoteAndNavigate creates
        // one.
        if (getArguments() != null) {
            this.mode = getArguments().getInt("arg.mode");
            this.requestController = new RequestController(getActivity(), ApiHeaderProvider.create(getActivity()));
        }
        // driverAge is copied only when the whole chain of host, session, booking and driver is
        // present; otherwise it keeps its previous value (0 at first).
        if (!(this.host == null || this.host.getBookingSession() == null || this.host.getBookingSession().booking == null || this.host.getBookingSession().booking.getmDriver() == null)) {
            this.driverAge = this.host.getBookingSession().booking.getmDriver().getmAge();
        }
        this.intentFactory = new BookingIntentResolver(getContext());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement BookingHost; if it does not, the cast failure is logged and
        // host stays null.
        try {
            this.host = (BookingHost) context;
        } catch (ClassCastException e) {
            Logger.log("cl1", DriverListFragment.class.getSimpleName() + "'s context is not a " + BookingHost.class.getSimpleName(), true);
        }
    }

    @Override
    public final void onResult(int requestId, int resultCode, boolean criteriaMatched) {
        if (this.loginActivity != null) {
            // In mode 121, an empty list with result code 0 skips the list: the flow goes to the
            // driver step and the login activity finishes. Every other case takes the base
            // handling.
            if (this.mode != 121 || hasDisplayedTrips() || resultCode != 0) {
                super.onResult(requestId, resultCode, criteriaMatched);
            } else {
                startActivity(this.intentFactory.resolveTwoStepIntent(BookingFlowStep.DRIVER_LIST, BookingFlowStep.DRIVER));
                this.loginActivity.finish();
            }
        }
    }

    @Override
    public final boolean logToAnalyticsOnCreation() {
        // True only when arguments exist and their mode is 121.
        return getArguments() != null && getArguments().getInt("arg.mode") == 121;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cancels this fragment's pending requests and disposes its subscriptions; the null check
        // covers a controller that was never created.
        if (this.requestController != null) {
            this.requestController.cancelRequestNew(this);
        }
        if (this.disposables != null) {
            this.disposables.dispose();
        }
    }

    public final void requestQuoteAndNavigate() {
        BookingFlowStep step = BookingFlowStep.DRIVER_LIST;
        // The quote request is skipped for pay-local sessions and while watchdogPending is set;
        // navigation from the list step happens in every case.
        if (!(this.host.getBookingSession().isPayLocal || this.watchdogPending)) {
            Booking booking = this.host.getBookingSession().booking;
            Quote quote = new Quote(booking);
            // Created here when onViewCreated had no arguments to build one.
            if (this.requestController == null) {
                this.requestController = new RequestController(getContext(), ApiHeaderProvider.create(getContext()));
            }
            // The quote answer arrives in handleResponse; its request id is not 69.
            Hello hello = AppComponentHolder.INSTANCE.get(requireContext()).userManager().hello();
            this.requestController.doQuoteRequest(this, quote, hello.isShowSyralorRecommendsEnabled(), hello.isShowBestPriceEnabled(), this.loginActivity.getmRCApplication().getExperiments());
        }
        startActivity(this.intentFactory.resolveIntent(step));
    }

    @Override
    public final void handleResponse(int requestId, int resultCode, Object tripType) {
        // Dismisses the loading dialog for any answer, then goes on only for id 69 with an
        // activity that is neither destroyed nor finishing.
        if (this.loadingDialog != null && this.loadingDialog.isVisible()) {
            this.loadingDialog.dismiss();
        }
        if (this.loginActivity != null && !this.loginActivity.isDestroyed() && !this.loginActivity.isFinishing() && requestId == 69) {
            if (resultCode == 0) {
                // Result code 0 stores the promotions list, or null when the payload is not an
                // ArrayList; other codes keep the promotions already there. Quoting follows either
                // way.
                this.host.getBookingSession().promotions = tripType instanceof ArrayList ? (ArrayList) tripType : null;
            }
            requestQuoteAndNavigate();
        }
    }

    @Override
    public final String getSelection() {
        return null;
    }

    @Override
    public final String[] getSelectionArgs() {
        return null;
    }

    @Override
    public final String getSortOrder() {
        // Lead drivers (flag 1) sort before the others, then drivers sort by first name A to Z,
        // e.g. lead Zoe, then Ann, then Bob.
        return "is_lead_driver DESC, first_name ASC";
    }
}
