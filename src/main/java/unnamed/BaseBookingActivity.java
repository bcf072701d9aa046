/*
 * Decides, as each booking screen is created, whether it may open, based on the shared booking
 * session in AppState. When there is no session or the session is post-booking, the screen loads
 * its currency and calls initialize() at once. When the session is pre-booking, onCreate runs
 * three checks in order. If the stored hello data needs a refresh, the app restarts at Splash. If
 * the search is stale, the app goes back to Home. Otherwise the session is validated against the
 * screen's step: a valid session leads to initialize(), and an invalid one is logged and sent to
 * an error screen that leads Home. Screens give their step through getPageType or getBookingStep
 * and do their setup in initialize or initViews.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.ui.activities.login.SplashActivity;
import com.syralor.handset.utils.app.GenericConfirmationActivity;

/**
 * Base Activity for booking flow activities
 */
public abstract class BaseBookingActivity extends BaseActivity implements BookingHost {

    /**
     * Set from CurrencyLoader in onCreate before any call to initialize(), so screens can read it
     * there. It stays null when the hello data needs a refresh and the screen goes to Splash.
     */
    public Currency currency;

    /**
     * The booking step this screen stands for; the session is validated against it. Screens give
     * it here or as getBookingStep.
     */
    public AppState.BookingFlowStep getPageType() {
        return getBookingStep();
    }

    /**
     * Returns null unless a screen overrides it, and getPageType returns this value by default.
     */
    public AppState.BookingFlowStep getBookingStep() {
        return null;
    }

    /** Sets the screen up once its session has passed validation (here or in initViews). */
    public void initialize() {
        initViews();
    }

    public void initViews() {
    }

    /**
     * True only when a session exists and is not marked post-booking. With no session the screen
     * counts as not pre-booking, so onCreate skips every check and initializes directly.
     */
    public boolean isPreBooking() {
        if (AppState.getBookingSession(this) == null) {
            return false;
        } else {
            return !AppState.getBookingSession(this).isPostBooking();
        }
    }

    /**
     * Reads the session from AppState on every call, so it reflects any change made since an
     * earlier call.
     */
    @Override
    public final BookingSessionData getBookingSession() {
        return AppState.getBookingSession(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isPreBooking()) {
            // When the hello data needs a refresh, the app restarts from Splash. NEW_TASK with
            // CLEAR_TASK empties the back stack so Back cannot return here, and finish() ends this
            // screen.
            if (HelloRequester.needsRefresh(AppComponentHolder.INSTANCE.get(getApplicationContext())
                    .userManager().hello())) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                CurrencyLoader cl = new CurrencyLoader(this);
                currency = cl.getCurrency();
                Hello hello = AppComponentHolder.INSTANCE.get(getApplicationContext())
                        .userManager().hello();
                // On a stale search the stored state is cleared and the search restarts: Home opens
                // on a cleared task. initialize() is not called on this path.
                if (isPreBooking() && HelloRequester.isSearchStale(hello, getBookingSession().search)) {
                    AppState.clear(BaseBookingActivity.this);
                    Intent home = HomeActivity.createFragmentIntent(this, 0, false);
                    home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(home);
                    finish();
                } else {
                    AppState.BookingFlowStep pageType = getPageType();
                    BookingSessionData session = getBookingSession();
                    boolean valid = true;
                    // Session flags take the place of the screen's own step, checked in order:
                    // amend first, then quote conversion, then post-booking cover or balance
                    // payment. For example, a session with both isAmendBooking and isPayBalance
                    // set is validated as AMEND.
                    if (session != null) {
                        AppState.BookingFlowStep currentStep = pageType;
                        if (session.isAmendBooking) {
                            currentStep = AppState.BookingFlowStep.AMEND;
                        } else if (session.isConvertQuote) {
                            currentStep = AppState.BookingFlowStep.MAKE_QUOTE;
                        } else if (session.addCoverPolicyPostBooking || session.isPayBalance) {
                            currentStep = AppState.BookingFlowStep.BOOKING_DETAILS;
                        }

                        // cases are the ordinals of the flow steps
                        switch (currentStep.ordinal()) {
                            case 2:
                                valid = BookingValidator.isSearchValid(BaseBookingActivity.this,
                                        session.search, session.isPayLocal);
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 7:
                            case 8:
                                valid = BookingValidator.isVehicleBookingValid(BaseBookingActivity.this,
                                        session.search, session.booking, session.isPayLocal);
                                break;
                            case 13:
                            case 14:
                            case 15:
                                valid = BookingValidator.isBookingComplete(BaseBookingActivity.this,
                                        session.search, session.booking, session.isPayLocal);
                                break;
                            default:
                                break;
                        }
                        // The return skips the error report below, so it runs only for an invalid
                        // session.
                        if (valid) {
                            initialize();
                            return;
                        }
                    }

                    // Something went wrong so report and redirect to Home
                    String data = "";
                    if (session.booking != null) {
                        Gson gson = new Gson();
                        data = gson.toJson(session.booking);
                    }
                    // Names the screen's own step, not the step the flags put in its place. For a
                    // screen whose step is AMEND and which has no booking, the logged text is
                    // BookingValidity \ AMEND(on) \ followed by nothing.
                    data = "BookingValidity \\ " + pageType.name() + "(on) \\ " + data;
                    ((ErrorReporter) AppDatabase.Companion.getInstance(this)).errorLogger().logError(data, false);

                    Intent home = HomeActivity.createFragmentIntent(this, 0, false);

                    // The message joins two string resources with a full stop and a line break,
                    // and fills the second one's placeholders with the go-back and search labels.
                    // The same Home intent is passed for all three targets, so every way out of
                    // the error screen leads Home.
                    final Intent nextIntent = GenericConfirmationActivity.buildIntent(this,
                            R.string.rcicons_outlined_sad_face,
                            getString(R.string.androidp_preload_amend_sorry),
                            R.color.rc_blue,
                            getString(R.string.androidp_preload_something_went_wrong) + ".\n"
                                    + HandsetUtils.formatString(this,
                                    R.string.androidp_preload_please_x_and_tap_y_again,
                                    new String[]{getString(R.string.androidp_preload_go_back),
                                            getString(R.string.androidp_preload_search)}),
                            getString(R.string.androidp_preload_go_back),
                            true,
                            home,
                            home,
                            home,
                            false);

                    // Clearing the task removes this screen and the earlier booking screens, so
                    // the user cannot go Back into the invalid session.
                    nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(nextIntent);
                    finish();
                }
            }
        } else {
            // A screen that is not pre-booking gets no session or hello checks.
            CurrencyLoader cl = new CurrencyLoader(this);
            currency = cl.getCurrency();
            initialize();
        }
    }
}
