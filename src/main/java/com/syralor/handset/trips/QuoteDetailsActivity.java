/*
 * Shows a quote in a QuoteDetailsFragment. The quote comes either from a trip JSON extra or, for
 * an internal deep link, from the booking email and reference in the link's query; with neither,
 * the activity finishes. If the hello data needs a refresh, onCreate stops early and the same
 * read-and-show steps run later in onHelloFinishedAfterTimeout. fetchBooking turns a trip into the
 * session booking and runs a driver check. A result with code 548 later writes the driver's
 * country and date of birth into that booking and then starts the next flow step.
 */
package com.syralor.handset.trips;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Trip;

import java.util.Calendar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import unnamed.AnalyticsHelper;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.AmendCheckResult;
import unnamed.BaseLoginActivity;
import unnamed.BookingIntentResolver;
import unnamed.BookingHost;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import unnamed.CoroutineLauncher;
import unnamed.CustomTabsLauncher;
import unnamed.DispatchingListener;
import unnamed.DisposableBag;
import unnamed.ChangedFlagsKt;
import unnamed.DriverInfoRepository;
import unnamed.HelloRequester;
import unnamed.NetworkChecker;
import unnamed.QuoteDetailsFragment;
import unnamed.StringUtils;
import unnamed.TripBookingMapper;
import unnamed.UriUtils;

public class QuoteDetailsActivity extends BaseLoginActivity implements BookingHost {
    public static final int DEFAULT_VALUE;
    public QuoteDetailsFragment detailsFragment;
    public String email;
    public String reference;
    /**
     * Set by fetchBooking and used in onActivityResult, so fetchBooking must run before a 548
     * result arrives.
     */
    public BookingIntentResolver supplierFilter;
    public String tripJson;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final String getAnalyticsKey() {
        return "QuoteInformation";
    }

    @Override
    public final BookingSessionData getBookingSession() {
        return AppState.getBookingSession(this);
    }

    public final AppState.BookingFlowStep getBookingFlowStep() {
        return AppState.BookingFlowStep.QUOTE_DETAILS;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.quote_details_activity;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_quote;
    }

    public final void fetchBooking(BookingIntentResolver supplierFilter2, Currency currency, Trip trip) {
        this.supplierFilter = supplierFilter2;
        Booking buildBooking = TripBookingMapper.buildBooking(this, trip, currency);
        // The session is replaced before the connectivity check, so it holds the new booking even
        // when offline.
        AppState.setBookingSession(this, new BookingSessionData(buildBooking, true, false, false));
        if (NetworkChecker.isConnected(this)) {
            DisposableBag disposable = this.disposable;
            // The who's-driving check (WatchdogRQ) of the quote's driver: passed or skipped goes on
            // to the next step; a needed check collects the driver's details first (548).
            ConsumerSingleObserver<AmendCheckResult> observer = new ConsumerSingleObserver<>(new DispatchingListener(2, this),
                    throwable -> showErrorSnackbar(R.string.androidp_preload_generic_error_message));
            // Results are delivered on the main thread, so the listener and the snackbar can touch
            // views.
            new DriverInfoRepository(this).check(trip.getBooking().getDriverInfo()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            disposable.add(observer);
        } else {
            showErrorSnackbar(R.string.androidp_preload_no_internet_connection);
        }
    }

    public final void onBookingUpdated() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Deep-link handling runs before the hello check, so it happens even when showing the
        // quote is deferred.
        ChangedFlagsKt.handleDeepLinkIntent(this);
        // When a refresh is needed, nothing is read or shown yet; onHelloFinishedAfterTimeout does
        // both later.
        if (HelloRequester.needsRefresh(AppComponentHolder.INSTANCE.get(this).helloComponent().helloHolder.get())) {
            handleHelloTimeout();
            return;
        }
        readIntentExtras(getIntent());
        showDetailsFragment();
    }

    @Override
    public final void onHelloFinishedAfterTimeout(boolean success) {
        super.onHelloFinishedAfterTimeout(success);
        // These steps run whatever the success flag says, repeating what onCreate skipped.
        readIntentExtras(getIntent());
        showDetailsFragment();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the new intent's data URI is passed on. Its extras are not read, and the fragment
        // on screen is left as it is.
        ChangedFlagsKt.notifyAdjustUrl(getApplicationContext(), intent.getData());
    }

    public final void showDetailsFragment() {
        // The trip JSON takes priority. Email and reference are used only when it is blank, and
        // both must be non-blank.
        if (StringUtils.isNotBlank(this.tripJson)) {
            QuoteDetailsFragment fragment = new QuoteDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("arg.trip_json", this.tripJson);
            fragment.setArguments(bundle);
            this.detailsFragment = fragment;
        } else {
            if (StringUtils.isNotBlank(this.email) && StringUtils.isNotBlank(this.reference)) {
                QuoteDetailsFragment fragment = new QuoteDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("arg.email", this.email);
                bundle.putString("arg.reference", this.reference);
                fragment.setArguments(bundle);
                this.detailsFragment = fragment;
            }
        }
        QuoteDetailsFragment quoteDetailsFragment = this.detailsFragment;
        // No source produced a fragment, for example a blank trip JSON together with an external
        // link, so the activity closes.
        if (quoteDetailsFragment == null) {
            finish();
        } else if (!isDestroyed() && !isFinishing()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.quote_details_fragment, this.detailsFragment, null);
            transaction.commitAllowingStateLoss();
        }
    }

    public final void readIntentExtras(Intent intent) {
        this.tripJson = intent.getStringExtra("extra.trip_json_string");
        intent.getBooleanExtra("extra.is_launched_from_deeplink", false);
        // The deep-link URI is consulted only when no trip JSON extra was given.
        if (StringUtils.isBlank(this.tripJson)) {
            Uri data = intent.getData();
            if (data != null) {
                // Internal links are logged with their first path segment, and both query values
                // are HTML-decoded, so for example "a&amp;b" becomes "a&b".
                if (CoroutineLauncher.isInternalLink(data)) {
                    AnalyticsHelper.getInstance(this).logEvent("App Launch", "DeepLink", UriUtils.getFirstPathSegment(data), "1");
                    String emailParam = data.getQueryParameter("booking.contact.email");
                    String referenceParam = data.getQueryParameter("booking.reference");
                    this.email = emailParam == null ? null : Html.fromHtml(emailParam, Html.FROM_HTML_MODE_LEGACY).toString();
                    this.reference = referenceParam == null ? null : Html.fromHtml(referenceParam, Html.FROM_HTML_MODE_LEGACY).toString();
                    return;
                }
                // Other links open in a custom tab. Email and reference are not filled here, so
                // showDetailsFragment may find no source and finish.
                CustomTabsLauncher.launchCustomTab(this, data);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other result codes, or a null intent, leave the session untouched.
        if (intent != null && resultCode == 548) {
            AppState.getBookingSession(this).booking.getmDriver().setCountryOfBirth(intent.getStringExtra("extra.cob"));
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so
            // a January birth date stores 0.
            AppState.getBookingSession(this).booking.getmDriver().setYearOfBirth(((Calendar) intent.getSerializableExtra("extra.dob")).get(1));
            AppState.getBookingSession(this).booking.getmDriver().setMonthOfBirth(((Calendar) intent.getSerializableExtra("extra.dob")).get(2));
            AppState.getBookingSession(this).booking.getmDriver().setDayOfBirth(((Calendar) intent.getSerializableExtra("extra.dob")).get(5));
            // The next screen is chosen for the QUOTE_DETAILS step by the resolver that
            // fetchBooking saved.
            startActivity(this.supplierFilter.resolveIntent(AppState.BookingFlowStep.QUOTE_DETAILS));
        }
    }
}
