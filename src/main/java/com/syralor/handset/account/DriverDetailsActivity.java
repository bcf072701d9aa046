/*
 * Android screen for adding or editing a driver, either inside the booking flow or from the
 * account. onCreate picks the driver from the intent, the saved preferences or a blank one, and
 * fills the form. It then snapshots the form so that back presses can detect unsaved edits.
 * validateAndSubmit checks the fields and rebuilds driver. Outside a booking it sends an add or
 * update request. In a booking it sends a request of type 93, whose reply in onRequestDone leads
 * to proceedToNextStep, optionally after WatchdogActivity collects birth data. Most logic shares
 * the driver, isBookingProcess, isNewDriver, needsFlightChoice and contactMissing fields, and
 * handleResponse routes every other reply by its request type.
 */
package com.syralor.handset.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.bookingProcess.watchdog.view.WatchdogActivity;
import com.syralor.handset.feature.driver.AdditionalDriverDetailsActivity2;
import com.syralor.handset.flight.GenericFlightChoserActivity;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.model.response.Person;
import com.syralor.handset.model.response.PreRegStatus;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.model.response.WatchdogResponseRS;
import com.syralor.handset.search.creditCardWarning.view.CreditCardWarningView;
import com.syralor.handset.ui.MaterialSpinnerLayout;
import com.syralor.handset.ui.MultipleSubscriptionsView;
import com.syralor.handset.ui.SwitchTextView;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import unnamed.ExperimentsProvider;
import unnamed.CommonHelper;
import unnamed.LoadingDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ApiHeaderProvider;
import unnamed.IconDrawable;
import unnamed.FocusChangeDispatcher;
import unnamed.PostBookingStateFactory;
import unnamed.AppComponentHolder;
import unnamed.HandsetUtils;
import unnamed.DriverRequestBody;
import unnamed.BookingIntentResolver;
import unnamed.GooglePayViewModel;
import unnamed.PostBookingState;
import unnamed.AppState;
import unnamed.DriverDetailsDialogClickListener;
import unnamed.CancelDialogListener;
import unnamed.BaseRequest;
import unnamed.ViewModelStateObserver;
import unnamed.ScrollOnFocusListener;
import unnamed.DebitCardRequirementsHandler;
import unnamed.DriverUnavailableDialogListener;
import unnamed.DebitCardRequirementsPresenter;
import unnamed.DebitCardRequirementsSource;
import unnamed.DebitCardWarningRules;
import unnamed.ConfirmDialogFragment;
import unnamed.AlertDialogFragment;
import unnamed.StringUtils;
import unnamed.ErrorMessages;
import unnamed.ChangedFlagsKt;
import unnamed.SearchTextFormatter;
import unnamed.BaseBookingActivity;

public class DriverDetailsActivity extends BaseBookingActivity implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;
    /**
     * Request code for WatchdogActivity; onRequestDone starts it and onActivityResult reads its
     * date and country of birth.
     */
    private static final int REQUEST_DOB_YOB = 548;
    public View formView;
    public View progressView;

    public MaterialEditText firstNameField;
    public MaterialEditText lastNameField;
    public MaterialEditText emailField;

    public boolean contactMissing;

    public MaterialEditText phoneField;
    public MultipleSubscriptionsView subscriptionsView;

    /**
     * Set by validateAndSubmit from the button pressed and read later in proceedToNextStep, after
     * the server reply arrives.
     */
    public boolean needsFlightChoice;

    public Driver driver;
    public Button confirmButton;
    public boolean isNewDriver;
    public MaterialSpinnerLayout titleSpinnerLayout;
    public MaterialEditText flightNumberField;
    public SwitchTextView marketingSwitch;
    /**
     * Form values as collectFormValues returned them right after prefilling in onCreate;
     * onBackPressed compares against it.
     */
    public HashMap initialFormState;
    public LoadingDialogFragment loadingDialog;
    public RequestController requestController;
    public Secure secure;
    /**
     * Decides which request validateAndSubmit sends and which navigation follows; the intent extra
     * wins over the AppState default.
     */
    public boolean isBookingProcess;
    /**
     * Booking driver age captured in onCreate before the booking driver is replaced;
     * proceedToNextStep compares the new age against it. It stays 0 outside a booking.
     */
    public int originalAge;
    public ExperimentsProvider driverFeatureToggle;
    public BookingIntentResolver navigator;
    public CreditCardWarningView creditCardWarningView;
    public GooglePayViewModel viewModel;


    @Override
    public final boolean isPreBooking() {
        // Outside a booking there is no booking session to ask.
        return isBookingProcess && !AppState.get(this).isSaveQuote;
    }

    @Override
    public final AppState.BookingFlowStep getBookingStep() {
        return AppState.BookingFlowStep.DRIVER;
    }

    /**
     * Sets isBookingProcess and isNewDriver as a side effect. onCreate derives both flags the same
     * way, so the title matches the form whichever runs first.
     */
    @Override
    public final int getToolbarTitle() {
        if (AppState.get(this) != null) {
            isBookingProcess = getIntent().getBooleanExtra("isBookingProcess", AppState.get(this).isBookingProcess);
        }
        isNewDriver = !getIntent().hasExtra("extra.driver");
        if (isBookingProcess) {
            return R.string.androidp_preload_main_driver_details;
        } else {
            return isNewDriver ? R.string.androidp_preload_newDriver : R.string.androidp_preload_driverDetails;
        }
    }

    @Override
    public final String getAnalyticsKey() {
        return isBookingProcess ? "DriverDetails" : "CRMDriverDetailsEdit";
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_driver_details;
    }

    /**
     * The driver and the flags are resolved before super.onCreate, so they are already set when
     * any base-class setup in that call runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        if (AppState.get(this) != null) {
            isBookingProcess = intent.getBooleanExtra("isBookingProcess", AppState.get(this).isBookingProcess);
        }

        // A driver passed via createIntent means edit mode. Without one, the screen creates a new
        // driver.
        if (intent.hasExtra("extra.driver")) {
            driver = intent.getExtras().getParcelable("extra.driver");
            isNewDriver = false;
        } else {
            // In a booking without the flag, the saved driver is reused but keeps the age from the
            // booking's driver. With the flag, a blank driver still takes that age, and outside a
            // booking it starts fully blank.
            if (isBookingProcess && !CommonHelper.checkFlag(AppComponentHolder.INSTANCE.get(this))) {
                driver = new SPManager(this).getDriver();
                driver.setmAge(AppState.get(this).booking.getmDriver().getmAge());
            } else {
                if (isBookingProcess && CommonHelper.checkFlag(AppComponentHolder.INSTANCE.get(this))) {
                    driver = new Driver();
                    driver.setmAge(AppState.get(this).booking.getmDriver().getmAge());
                } else {
                    driver = new Driver();
                }
            }
            isNewDriver = true;
        }

        // Covers an extra that holds no parcelable driver.
        if (driver == null) {
            driver = new Driver();
        }

        super.onCreate(savedInstanceState);

        driverFeatureToggle = AppComponentHolder.INSTANCE.get(this).experimentsModule().getExperiments();
        navigator = new BookingIntentResolver(this);

        if (isBookingProcess) {
            originalAge = AppState.get(this).booking.getmDriver().getmAge();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleSpinnerLayout = findViewById(R.id.title_spinner_root_view);
        firstNameField = findViewById(R.id.firstNameEditText);
        lastNameField = findViewById(R.id.lastNameEditText);
        emailField = findViewById(R.id.inputEmail);
        phoneField = findViewById(R.id.input_phone_number);
        creditCardWarningView = findViewById(R.id.creditCardWarningView);
        subscriptionsView = findViewById(R.id.multipleSubscriptionsView);

        // Email is made editable for a new driver or one who is not the lead driver; otherwise its
        // enabled state is left as the layout sets it.
        if (isNewDriver || !driver.isLeadDriver()) {
            emailField.setEnabled(true);
        }

        SearchTextFormatter.setupTitleSpinner(this, titleSpinnerLayout.getSpinner(), driver == null ? null : driver.getmTitle());

        // Fields are prefilled for an existing driver, and in a booking from the saved or blank
        // driver. A new driver outside a booking starts empty.
        if (!isNewDriver || isBookingProcess) {
            firstNameField.setText(driver.getmFirstName());
            lastNameField.setText(driver.getmLastName());
            emailField.setText(driver.getmEmail());
            phoneField.setText(driver.getmPhoneNumber());
            subscriptionsView.setUserOptedIntoEmailMarketing(!driver.isUnsubscribe());
            subscriptionsView.setEmailAddress(driver.getmEmail());
        }

        // Taken after prefilling, so back only prompts for edits the user made. A snapshot taken
        // earlier would flag every prefilled driver as changed.
        initialFormState = collectFormValues();

        View sectionA = findViewById(R.id.section_a);
        View sectionB = findViewById(R.id.section_b);
        Button additionalDriverDetails = (Button) findViewById(R.id.moreDetailsButton);
        LinearLayout flightContainer = (LinearLayout) findViewById(R.id.flightNumberContainer);
        // Hidden by default; only a booking whose pickup place is an airport shows it again below.
        flightContainer.setVisibility(View.GONE);
        flightNumberField = (MaterialEditText) flightContainer.findViewById(R.id.inputFlightNumberText);

        Button advanceFromFlightNumberButton = (Button) flightContainer.findViewById(R.id.advanceButtonFlightNumber);

        flightContainer.findViewById(R.id.backButtonFlightNumber).setOnClickListener(v -> onBackPressed());

        additionalDriverDetails.setOnClickListener(this);
        advanceFromFlightNumberButton.setOnClickListener(this);

        // The experiment picks the bottom confirm button and hides the default one. onClick
        // handles both ids the same way.
        boolean isHorizontal = AppComponentHolder.INSTANCE.get(this).experimentsModule().getExperiments().isEnabled("submitButton");
        if (isHorizontal) {
            confirmButton = (Button) findViewById(R.id.advanceButtonDriverBottom);
            confirmButton.setVisibility(View.VISIBLE);
            findViewById(R.id.advanceButtonDriver).setVisibility(View.GONE);
        } else {
            confirmButton = (Button) findViewById(R.id.advanceButtonDriver);
        }
        confirmButton.setText(getString(R.string.androidp_preload_confirm_details));

        confirmButton.setOnClickListener(this);

        TextView mTimelineTextView = (TextView) findViewById(R.id.textView_timeline);
        marketingSwitch = findViewById(R.id.marketingSwitch);

        if (isBookingProcess) {
            // An airport pickup shows the flight number entry. Any other pickup shows the
            // missing-flight notice instead.
            if (AppState.get(this).booking.getmPickupPlace().isAirport()) {
                flightContainer.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.missingFlightNumber).setVisibility(View.VISIBLE);
            }
            confirmButton.setText(getString(R.string.androidp_preload_confirm_details));

            if (CommonHelper.checkFlag(AppComponentHolder.INSTANCE.get(this))) {
                marketingSwitch.setVisibility(View.VISIBLE);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
                marketingSwitch.labelView.setTypeface(typeface);
            }

            // The step indicator differs when saving a quote, formatted with two fixed arguments,
            // from the normal booking step text.
            if (AppState.get(this).isSaveQuote) {
                String header2 = HandsetUtils.formatString(this, R.string.androidp_preload_progressbarstep, new String[]{"2", "2"});
                mTimelineTextView.setText(header2);
            } else {
                mTimelineTextView.setText(getString(R.string.androidp_preload_progressbarstep2sub1));
            }
        }
        // The two sections are hidden for a new driver or when pre-registration is NOT_REQUIRED.
        // The null checks allow layouts without them.
        if (isNewDriver || driver.getPreRegStatus().equals(PreRegStatus.NOT_REQUIRED)) {
            if (sectionA != null && sectionB != null) {
                sectionA.setVisibility(View.GONE);
                sectionB.setVisibility(View.GONE);
            }
        }

        progressView = findViewById(R.id.driver_details_progress);
        formView = findViewById(R.id.driver_details_form);
        // The cast requires the form root to be a ScrollView; any other view type throws
        // ClassCastException here.
        firstNameField.setOnFocusChangeListener(new ScrollOnFocusListener((ScrollView) formView, firstNameField, 0));
        lastNameField.setOnFocusChangeListener(new ScrollOnFocusListener((ScrollView) formView, lastNameField, 0));
        emailField.setOnFocusChangeListener(new ScrollOnFocusListener((ScrollView) formView, emailField, 0));
        phoneField.setOnFocusChangeListener(new ScrollOnFocusListener((ScrollView) formView, phoneField, 0));
        flightNumberField.setOnFocusChangeListener(new FocusChangeDispatcher(3, this));

        // Credentials come from the login store only when the flag is set; otherwise secure stays
        // null. proceedToNextStep skips the marketing add when it is null.
        secure = CommonHelper.checkFlag(AppComponentHolder.INSTANCE.get(this)) ?
                AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore()
                        .getLogin().getIdentity().getPerson().getSecure() : null;

        requestController = new RequestController(this, ApiHeaderProvider.get(this));
        formView.setVisibility(View.VISIBLE);

        // Replaces the booking's driver with the saved driver, keeping the booking age.
        // originalAge was already read above, so the age comparison is unaffected.
        if (isBookingProcess) {
            Driver bookingDriver = new SPManager(this).getDriver();
            bookingDriver.setmAge(AppState.get(this).booking.getmDriver().getmAge());
            AppState.get(this).booking.setmDriver(bookingDriver);
        }
        // A saved driver of the account (not in a booking) offers its address, licence and passport
        // (the additional details are fetched by the driver's id).
        if (!isNewDriver && !isBookingProcess) {
            findViewById(R.id.addDriverCTALayout).setVisibility(View.VISIBLE);
            findViewById(R.id.driver_details_form_help_message).setVisibility(View.VISIBLE);
        }

        if (!isNewDriver) {
            // An existing driver without email or phone may only fill in the missing contact fields
            contactMissing = StringUtils.isBlank(driver.getmEmail()) || StringUtils.isBlank(driver.getmPhoneNumber());
            // Names and title are locked so only the missing contact data can be entered. Focus
            // goes to email first, and to phone only when email is present.
            if (contactMissing) {
                firstNameField.setEnabled(false);
                lastNameField.setEnabled(false);
                titleSpinnerLayout.getSpinner().setEnabled(false);
                boolean emailIsEmpty = false;
                if (StringUtils.isBlank(driver.getmEmail())) {
                    emailField.setError(getResources().getString(R.string.androidp_preload_please_fill_in));
                    emailField.requestFocus();
                    emailField.setEnabled(true);
                    emailIsEmpty = true;
                } else {
                    emailField.setEnabled(false);
                }
                if (StringUtils.isBlank(driver.getmPhoneNumber())) {
                    phoneField.setError(getResources().getString(R.string.androidp_preload_please_fill_in));
                    if (!emailIsEmpty) {
                        phoneField.requestFocus();
                    }
                    phoneField.setEnabled(true);
                } else {
                    phoneField.setEnabled(false);
                }
            }
        }

        bindCreditCardWarningSection();

        // The view model exists only when the factory is non-null; onResume checks for null before
        // observing.
        PostBookingState factory = PostBookingStateFactory.create(this);
        if (factory != null)
            viewModel = new ViewModelProvider(this, factory).get(GooglePayViewModel.class);
    }

    /**
     * Binds the warning presenter, then shows the warning only in a booking where
     * DebitCardWarningRules.shouldShowWarning returns true. It is hidden outside a booking or when
     * the rules decline, and each branch tolerates a missing view.
     */
    private void bindCreditCardWarningSection() {
        creditCardWarningView.bind(new DebitCardRequirementsPresenter(
                new DebitCardRequirementsSource(this),
                new DebitCardRequirementsHandler(this)));
        boolean isSupplierAcceptedCreditCard = false;
        if (isBookingProcess && AppState.get(this) != null) {
            Boolean isAcceptedCreditCard = DebitCardWarningRules.supplierAcceptsDebitCards(AppState.get(this).booking);
            Booking booking = AppState.get(this).booking;
            // A null booking passes null instead of throwing; the rules receive both Boolean
            // values, either possibly null.
            Boolean isAcceptedAmericanExpress = booking != null ? booking.otherSuppliersCanAcceptDebitCards : null;

            isSupplierAcceptedCreditCard = DebitCardWarningRules.shouldShowWarning(driverFeatureToggle, isAcceptedCreditCard, isAcceptedAmericanExpress);
        }
        if (!isBookingProcess) {
            if (creditCardWarningView != null) {
                creditCardWarningView.setVisibility(View.GONE);
            }
        } else if (isSupplierAcceptedCreditCard) {
            if (creditCardWarningView != null) {
                creditCardWarningView.setVisibility(View.VISIBLE);
            }
        } else {
            if (creditCardWarningView != null) {
                creditCardWarningView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Despite its name, this hides the progress view and brings back the form and confirm button.
     * Response handlers call it first so the form returns after each reply.
     */
    public final void showProgress() {
        progressView.setVisibility(View.GONE);
        formView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Records the title by spinner position rather than text. Two snapshots are equal only when
     * all five keys match. For example, changing the title from position 1 to 2 makes "title"
     * differ ("1" vs "2"), so back shows the discard dialog.
     */
    public final HashMap collectFormValues() {
        HashMap values = new HashMap();
        values.put("title", String.valueOf(titleSpinnerLayout.getSpinner().getSelectedItemPosition()));
        values.put("last", String.valueOf(lastNameField.getText()));
        values.put("first", String.valueOf(firstNameField.getText()));
        values.put("phone", String.valueOf(phoneField.getText()));
        values.put("email", String.valueOf(emailField.getText()));
        return values;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreDetailsButton:
                openAdditionalDetails(driver);
                break;
            case R.id.advanceButtonDriver:
            case R.id.advanceButtonDriverBottom:
                // The keyboard is hidden before validation so that field errors and the progress
                // view are not covered.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(firstNameField.getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                validateAndSubmit(false);
                break;
            // The flight button passes true, so after the server reply proceedToNextStep opens the
            // flight chooser instead of reading the typed number.
            case R.id.advanceButtonFlightNumber:
                validateAndSubmit(true);
                break;

        }
    }

    /**
     * Marks each invalid field with an error and moves focus to the first one in the order first
     * name, last name, phone, email. When all pass, it replaces driver with a copy built from the
     * form and sends it; otherwise nothing is sent and the form stays visible.
     */
    public final void validateAndSubmit(boolean flightChoice) {
        needsFlightChoice = flightChoice;
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(firstNameField.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        boolean focused = false;
        boolean validForm = true;

        if (!ChangedFlagsKt.isValidName(firstNameField.getText().toString().trim())) {
            firstNameField.setError(getResources().getString(R.string.androidp_preload_please_fill_in));
            validForm = false;
            firstNameField.requestFocus();
            focused = true;

        }
        if (!ChangedFlagsKt.isValidName(lastNameField.getText().toString())) {
            lastNameField.setError(getResources().getString(R.string.androidp_preload_please_fill_in));
            validForm = false;
            if (!focused) {
                lastNameField.requestFocus();
                focused = true;
            }
        }

        // Whatever the mode, a blank phone number fails.
        if ((isBookingProcess && StringUtils.isBlank(phoneField.getText()))
                || StringUtils.isBlank(phoneField.getText())) {
            phoneField.setError(getString(R.string.androidp_preload_validator_invalidPhone));
            validForm = false;
            if (!focused) {
                phoneField.requestFocus();
                focused = true;
            }
        }

        String email = emailField.getText().toString();
        // Whatever the mode, an email that is blank or fails isValidEmail is rejected.
        if (((!StringUtils.isBlank(email)) && !ChangedFlagsKt.isValidEmail(email)) || (isBookingProcess && (
                (StringUtils.isBlank(email) || !ChangedFlagsKt.isValidEmail(email)))) || (StringUtils.isBlank(email)
                || !ChangedFlagsKt.isValidEmail(email))) {
            emailField.setError(getString(R.string.androidp_preload_validator_invalidEmail));
            validForm = false;
            if (!focused) {
                emailField.requestFocus();
            }
        }
        if (validForm) {
            // Only the form fields plus the previous age and id are set on the new driver; other
            // values of the old driver are not copied over.
            Driver newDriver = new Driver();

            newDriver.setmTitle(titleSpinnerLayout.getSpinner().getSelectedItem().toString());
            newDriver.setmFirstName(firstNameField.getText().toString());
            newDriver.setmLastName(lastNameField.getText().toString());
            newDriver.setmEmail(emailField.getText().toString());
            newDriver.setmAge(driver.getmAge());
            newDriver.setmPhoneNumber(phoneField.getText().toString());
            newDriver.setUnsubscribe(!subscriptionsView.isEmailOptedIn());
            newDriver.setId(driver.getId());

            driver = newDriver;

            // The form and button stay hidden until a reply arrives; showProgress in the response
            // handlers restores them.
            progressView.setVisibility(View.VISIBLE);
            formView.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);

            // Outside a booking an existing driver is updated and a new one added. In a booking
            // the request built with type 93 goes out instead, and onRequestDone handles its
            // reply.
            if (!isBookingProcess) {
                if (!isNewDriver) {
                    requestController.doUpdateDriverRequest(this, secure, this.driver);
                } else {
                    requestController.doAddDriverRequest(this, secure, this.driver);
                }
            } else {
                DriverRequestBody data = new DriverRequestBody(this.driver);
                BaseRequest request = new BaseRequest(data, ApiHeaderProvider.get(this),
                        RequestController.getTrackingCode(this), RequestController.getCRMLoginSecure(this),
                        93);

                requestController.doRequest(this, request, this);
            }
        }

    }

    /**
     * Runs after the type 93 reply, directly or after WatchdogActivity returns. It stores the
     * driver in the booking and either opens the flight chooser, warns about an age change, or
     * moves on to the quote or promotions step.
     */
    public final void proceedToNextStep() {
        AppState.get(this).booking.setmDriver(driver);
        // A driver whose contact data was missing is kept in the booking but not written to the
        // saved preferences.
        if (!contactMissing) {
            new SPManager(this)
                    .putDriver(AppState.get(this).booking.getmDriver());
        }
        if (needsFlightChoice) {
            Intent intent = GenericFlightChoserActivity
                    .createIntent(this, null, 7, false);
            startActivityForResult(intent, 210);
        } else {
            AppState.get(this).booking.setmFlightNumber(flightNumberField.getText().toString());

            // A new driver opted into marketing is also added to the account with the session
            // credentials, cancelling this controller's pending request first.
            if (isNewDriver && marketingSwitch.switchView.isChecked() && secure != null) {

                Secure sessionSecure =
                        AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore()
                                .getLogin().getIdentity().getPerson().getSecure();


                requestController.cancelRequestNew(this);
                requestController.doAddDriverRequest(this, sessionSecure, driver);
            }
            int originalAge = this.originalAge;
            int newAge = driver.getmAge();

            // Warns only when the age crosses a limit. For example, 35 to 25 crosses 30 downward
            // and shows the too-young text; 60 to 70 crosses 65 upward. 35 to 70 also triggers,
            // and since 70 is not under 30, the too-old text is shown.
            if ((originalAge >= 30 && newAge < 30) || (originalAge <= 65 && newAge > 65)) {
                String alertMessage = driver.getmAge() < 30 ?
                        getString(R.string.androidp_preload_driver_too_young_alert) :
                        getString(R.string.androidp_preload_driver_too_old_alert);

                AlertDialogFragment ad = AlertDialogFragment.newInstance(
                        getString(R.string.androidp_preload_driver_not_available),
                        alertMessage,
                        getString(R.string.androidp_preload_choose_another_driver),
                        getString(R.string.androidp_preload_search_again),
                        true);
                ad.listener = new DriverUnavailableDialogListener(this);
                HandsetUtils.runOnHandler(this, ad, getSupportFragmentManager());
            } else {
                boolean isBookingToolTrack = AppState.get(this).isSaveQuote;

                if (isBookingToolTrack) {
                    startActivity(navigator.resolveTwoStepIntent(AppState.BookingFlowStep.DRIVER, AppState.BookingFlowStep.MAKE_QUOTE));
                } else {
                    Booking booking = AppState.get(this).booking;
                    // When promotions should load, a loading dialog is shown and a promotions
                    // request is sent. handleResponse's type 69 branch dismisses loadingDialog,
                    // stores an ArrayList reply as promotions and then opens the same next step as
                    // the else branch.
                    boolean fromSavedDetails = AppState.shouldLoadPromotions(booking, new SPManager(this), this);

                    if (fromSavedDetails) {
                        loadingDialog = LoadingDialogFragment.newInstance(getResources().getString(R.string.androidp_preload_loading));
                        FragmentManager fm = getSupportFragmentManager();
                        HandsetUtils.runOnHandler(this, loadingDialog, fm);

                        // Replaces the controller created in onCreate, so onDestroy cancels
                        // through this newer instance.
                        requestController = new RequestController(this, ApiHeaderProvider.get(this));
                        requestController.doAppPromotionsRequest(this,
                                AppState.get(this).booking.getmPickupDateTime(),
                                AppState.get(this).booking.getmDropoffDateTime(),
                                AppState.get(this).booking.getmPickupPlace(),
                                Double.parseDouble(
                                        AppState.get(this).booking.getmVehicle()
                                                .getmPackage().getmPrice().getmPrice()
                                ),
                                AppState.get(this).booking.getmVehicle()
                                        .getmPackage().getmPrice().getBasePrice(),
                                AppState.get(this).booking.getmDriver().getmEmail(),
                                AppState.get(this).booking.getmVehicle().getmPackage().getmPrice().getmCurrency());

                    } else {
                        startActivity(navigator.resolveIntent(AppState.BookingFlowStep.DRIVER));
                    }
                }
            }
        }
    }

    /**
     * The experiment chooses between the two additional-details screens. Both receive the driver
     * under "extras.driver" and use request code 100, which onActivityResult handles.
     */
    public final void openAdditionalDetails(Driver value) {
        Intent intent;
        if (driverFeatureToggle.isAdditionalDriverV2Enabled()) {
            intent = new Intent(this, AdditionalDriverDetailsActivity2.class);
            intent.putExtra("extras.driver", value);
            startActivityForResult(intent, 100);
        } else {
            intent = new Intent(this, AdditionalDriverDetailsActivity.class);
            intent.putExtra("extras.driver", value);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Omitting driver starts the screen in new-driver mode, since onCreate checks for the
     * "extra.driver" key. The booking flag is always written, so it overrides the AppState
     * default.
     */
    public static Intent createIntent(Context context, Driver driver, boolean isBookingProcess) {
        Intent i = new Intent(context, DriverDetailsActivity.class);
        if (driver != null) {
            i.putExtra("extra.driver", driver);
        }
        i.putExtra("isBookingProcess", isBookingProcess);
        return i;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Removing earlier observers first keeps repeated resumes from stacking observers on
            // the same events.
            viewModel.getStateEvents().removeObservers(this);
            viewModel.getStateEvents().observe(this, new ViewModelStateObserver());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 210:
                if (resultCode == RESULT_OK) {
                    // The chosen flight number goes into both the booking and the visible field.
                    AppState.get(this).booking.setmFlightNumber(data.getStringExtra("extra.flight_no"));
                    flightNumberField.setText(data.getStringExtra("extra.flight_no"));
                }
                break;
            case REQUEST_DOB_YOB:
                // Proceeds only when both a birth date and a country of birth came back.
                // Calendar.MONTH is zero-based, so a January birth stores 0 as the month.
                if (data != null && data.getSerializableExtra("extra.dob") != null && data
                        .getStringExtra("extra.cob") != null) {
                    driver.setYearOfBirth(((Calendar) data.getSerializableExtra("extra.dob")).get(Calendar.YEAR));
                    driver.setMonthOfBirth(((Calendar) data.getSerializableExtra("extra.dob")).get(Calendar.MONTH));
                    driver.setDayOfBirth(((Calendar) data.getSerializableExtra("extra.dob")).get(Calendar.DAY_OF_MONTH));
                    driver.setCountryOfBirth(data.getStringExtra("extra.cob"));
                    proceedToNextStep();
                }
                break;
            case 100:
                // Result 101 from the additional-details screen closes this screen too, reporting
                // RESULT_OK to its caller.
                if (resultCode == 101) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        HashMap currentFormState = collectFormValues();

        if (!currentFormState.equals(initialFormState)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the user must pick a button. OK goes through the dialog listener,
            // and Cancel keeps the form.
            builder.setMessage(R.string.androidp_preload_discard_changes_desc)
                    .setCancelable(false)
                    .setPositiveButton(R.string.androidp_preload_ok, new DriverDetailsDialogClickListener(this))
                    .setNegativeButton(R.string.androidp_preload_cancel, new CancelDialogListener());
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            super.onBackPressed();
        }
    }

    // Lets the discard-changes dialog run the default back behaviour, skipping the unsaved-changes check.
    public static void discardAndGoBack(DriverDetailsActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Calls the base back handling directly, bypassing this class's override and its
     * unsaved-changes check. A static method cannot call super itself.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete, menu);

        MenuItem mi = menu.findItem(R.id.menu_delete_one);
        Typeface iconsTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/rc-icons-outlined.ttf");
        IconDrawable iconMenuDeleteOne = new IconDrawable(this, getString(R.string.rcicons_outlined_bin), iconsTypeface);
        iconMenuDeleteOne.setColorResource(R.color.white);
        iconMenuDeleteOne.setTextSizeResource(R.dimen.rc_icon_text_normal_text_size);
        mi.setIcon(iconMenuDeleteOne);

        // The delete action is visible only for an existing driver who is not the lead driver.
        if (!isNewDriver) {
            if (driver != null && driver.isLeadDriver()) {
                mi.setVisible(false);
            } else {
                mi.setVisible(true);
            }
        } else {
            mi.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int mySelectedItemId = item.getItemId();
        if (mySelectedItemId == R.id.menu_delete_one) {
            // The confirm dialog uses button id 100 with this activity as listener; its right
            // button reaches onRightClicked, which sends the delete request.
            HandsetUtils.runOnHandler(this, ConfirmDialogFragment.newInstance(getString(R.string.androidp_preload_deletedriver),
                            getString(R.string.androidp_preload_deletedriverprompt),
                            getString(R.string.androidp_preload_cancel),
                            getResources().getString(R.string.androidp_preload_delete),
                            100,
                            this),
                    getSupportFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void handleResponse(int requestType, int responseCode, Object response) {
        // Runs before the alive check, so the form and button come back even if the screen is
        // closing.
        showProgress();
        if (!isDestroyed() && !isFinishing()) {
            // Success for type 43 closes the screen with RESULT_OK; any other code shows the form
            // again with an error.
            if (requestType == 43) {
                if (responseCode == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    formView.setVisibility(View.VISIBLE);
                    ErrorMessages.showError(this, responseCode, response);
                }
            } else if (requestType == 42) {
                if (!isBookingProcess) {
                    formView.setVisibility(View.VISIBLE);
                    if (responseCode == 0) {
                        // The server's driver replaces the local copy; its data then fills the
                        // account.
                        driver = (Driver) response;
                        // A missing AppState (no search yet) counts as not saving a quote, as for type 37.
                        boolean isBookingToolTrack = AppState.get(this) != null && AppState.get(this).isSaveQuote;

                        if (isNewDriver || isBookingProcess || isBookingToolTrack) {
                            // Copies the driver's title, names and phone to the account only when
                            // the logged-in person has no first name, last name or phone.
                            // Otherwise the screen closes with RESULT_OK.
                            if (AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin() != null
                                    && AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getIdentity() != null
                                    && AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson() != null
                                    && StringUtils.isEmpty(AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getFirstName())
                                    && StringUtils.isEmpty(AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getLastName())
                                    && StringUtils.isEmpty(AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getPhoneNumber())) {

                                Person person = new Person();
                                person.setTitle(driver.getmTitle());
                                person.setFirstName(driver.getmFirstName());
                                person.setLastName(driver.getmLastName());
                                person.setPhoneNumber(driver.getmPhoneNumber());
                                requestController
                                        .doUpdateAccountRequest(this, person, secure, null, null);
                            } else {
                                showProgress();
                                setResult(RESULT_OK);
                                finish();
                            }
                            // Later replies are then handled as for an existing driver.
                            isNewDriver = false;
                        } else {
                            showProgress();
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        showProgress();
                        ErrorMessages.showError(this, responseCode, response);
                    }
                }
            } else if (requestType == 37) {

                showProgress();
                // Closes only outside a booking and when no quote is being saved; otherwise the
                // screen stays open.
                if (!isBookingProcess && (AppState.get(this) == null || !AppState.get(this).isSaveQuote)) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else if (requestType == 45) {
                showProgress();
                if (loadingDialog != null) {
                    loadingDialog.dismissAllowingStateLoss();
                }
                // On failure the loading dialog is still dismissed, and the form returns with the
                // error.
                if (responseCode == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    formView.setVisibility(View.VISIBLE);
                    ErrorMessages.showError(this, responseCode, response);
                }
            } else if (requestType == 69) {
                showProgress();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (responseCode == 0) {
                    // A successful non-ArrayList reply sets promotions to null. The next step
                    // opens whether the request succeeded or not.
                    AppState.get(this).promotions = response instanceof ArrayList ? (ArrayList) response : null;
                }
                startActivity(navigator.resolveIntent(AppState.BookingFlowStep.DRIVER));
            } else {
                showProgress();
                super.handleResponse(requestType, responseCode, response);
            }
        }
    }

    public final void skipDefaultSetup() {
    }

    /**
     * Cancels the controller's outstanding requests once the screen is destroyed; the alive checks
     * in the handlers cover replies that still arrive.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (requestController != null) {
            requestController.cancelRequestNew(this);
        }
    }

    @Override
    public final void onRequestDone(int requestType, BaseResponse response) {
        showProgress();
        if (!isDestroyed() && !isFinishing()) {
            super.onRequestDone(requestType, response);

            // Error replies end here with only the form restored, so the user can retry.
            if (requestType == 93 && !response.hasError()) {
                WatchdogResponseRS watchdogResp = (WatchdogResponseRS) response;
                // Both flags start true. Code "2" asks WatchdogActivity for birth data, whose
                // result reaches proceedToNextStep through onActivityResult. Code "1" proceeds as
                // screened, and any other code proceeds with sanction screening set false.
                driver.setUseAssure(true);
                driver.setSanctionScreened(true);
                if (watchdogResp.getCode().equalsIgnoreCase("2")) {
                    Intent intent = new Intent(this, WatchdogActivity.class);
                    startActivityForResult(intent, REQUEST_DOB_YOB);
                } else {
                    if (watchdogResp.getCode().equalsIgnoreCase("1")) {
                        proceedToNextStep();
                    } else {
                        driver.setSanctionScreened(false);
                        proceedToNextStep();
                    }
                }
            }
        }
    }

    @Override
    public final void onLeftClicked(int alertButtonId) {
        // The left button with id 200 closes the screen with RESULT_OK.
        if (alertButtonId == 200) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onRightClicked(int alertButtonId) {
        // Right button 200 opens the additional details. Right button 100, from the delete
        // confirmation, shows a loading dialog and deletes the driver by id with the session
        // credentials rather than the secure field, cancelling any pending request first.
        switch (alertButtonId) {
            case 200:
                openAdditionalDetails(driver);
                break;
            case 100:
                loadingDialog = LoadingDialogFragment.newInstance(getResources().getString(R.string.androidp_preload_loading));
                FragmentManager fm = getSupportFragmentManager();
                HandsetUtils.runOnHandler(this, loadingDialog, fm);

                Secure sessionSecure = AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore()
                        .getLogin().getIdentity().getPerson()
                        .getSecure();
                requestController.cancelRequestNew(this);
                requestController.doDeleteDriverRequest(this, sessionSecure, driver.getId());
                break;
        }
    }
}
