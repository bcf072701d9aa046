/*
 * The lead-driver selection step of the booking flow, which hosts a DriverListFragment and hands
 * it the current AppState as its booking session. onCreate first sends the user to the splash
 * screen if the hello data needs refreshing. Then, outside the save-quote flow, a stale search
 * clears AppState and returns to home. Otherwise initViews sets up the Google Pay view model, step
 * text, debit-card warning and fragment, counts launches, and restores the saved driver. onPause
 * writes the booking's driver back to SPManager so the next initViews can restore it.
 */
package com.syralor.handset.bookingProcess;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.syralor.datepickernew.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.search.creditCardWarning.view.CreditCardWarningView;
import com.syralor.handset.ui.activities.login.SplashActivity;

import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.BookingHost;
import com.syralor.handset.model.other.BookingSessionData;
import unnamed.DebitCardRequirementsHandler;
import unnamed.DebitCardRequirementsPresenter;
import unnamed.DebitCardRequirementsSource;
import unnamed.DebitCardWarningRules;
import unnamed.DriverListFragment;
import unnamed.ExperimentsProvider;
import unnamed.GooglePayViewModel;
import unnamed.HandsetUtils;
import unnamed.HelloRequester;
import unnamed.HomeActivityCallback;
import unnamed.PostBookingState;
import unnamed.PostBookingStateFactory;
import com.syralor.handset.session.SPManager;
import unnamed.ViewModelStateObserver;

public class CRMDriverListActivity extends HomeActivityCallback implements BookingHost {
    public static final int DEFAULT_INDEX = 0;
    public DriverListFragment driverListFragment;
    public CreditCardWarningView creditCardWarningView;
    public ExperimentsProvider cardPolicy;
    public GooglePayViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cardPolicy = AppComponentHolder.INSTANCE.get(this).experimentsModule().getExperiments();

        // The method returns once the splash screen is started, so the outdated-search check below
        // does not run then.
        if (HelloRequester.needsRefresh(AppComponentHolder.INSTANCE.get(this).userManager().hello())) {
            final Intent home = new Intent(this, SplashActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
            finish();
            return;
        }

        // Save-quote sessions skip the stale-search check; a stale search clears AppState before
        // relaunching home at fragment index 0 in a fresh task, so the old search is not reused.
        if (!AppState.get(this).isSaveQuote
                && HelloRequester.isSearchStale(AppComponentHolder.INSTANCE.get(this).userManager().hello(),
                AppState.get(this).search)) {
            AppState.clear(this);
            final Intent home = HomeActivity.createFragmentIntent(this, 0, false);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
            finish();
        } else {
            initViews();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // viewModel stays null when the factory returns null. Observers are removed before
        // observing again, so repeated resumes do not stack duplicate observers.
        if (viewModel != null) {
            viewModel.getStateEvents().removeObservers(this);
            viewModel.getStateEvents().observe(this, new ViewModelStateObserver());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Saves the driver on every pause; initViews reads this value back and merges it with the
        // booking's current age.
        new SPManager(this).putDriver(AppState.get(this).booking.getmDriver());
    }

    public final void initViews() {
        PostBookingState executionStateFactory = PostBookingStateFactory.create(this);
        if (executionStateFactory != null) {
            // The view model is obtained through ViewModelProvider with this activity as owner, so
            // onResume observes the same instance.
            viewModel = new ViewModelProvider(this, executionStateFactory).get(GooglePayViewModel.class);
        }
        TextView stepText = findViewById(R.id.StepText);

        creditCardWarningView = findViewById(R.id.DriverCRM_DebitCardRequirementsView);
        DebitCardRequirementsPresenter presenter =
                new DebitCardRequirementsPresenter(new DebitCardRequirementsSource(this), new DebitCardRequirementsHandler(this));
        creditCardWarningView.bind(presenter);

        // The save-quote flow formats the step resource with two "2" arguments; every other flow
        // uses a fixed sub-step string.
        if (AppState.get(this).isSaveQuote) {
            stepText.setText(HandsetUtils.formatString(this, R.string.androidp_preload_progressbarstep,
                    new String[]{"2", "2"}));
        } else {
            stepText.setText(getString(R.string.androidp_preload_progressbarstep2sub1));
        }


        // Create the driver list fragment and add it to the content container.

        driverListFragment = new DriverListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("arg.mode", 121);
        driverListFragment.setArguments(arguments);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.details_contents, driverListFragment, null);
        fragmentTransaction.commit();

        // The warning is shown only when shouldShowWarning returns true. With no booking,
        // otherSuppliersAccept stays null and is passed on as null.
        if (AppState.get(this) != null) {
            Boolean otherSuppliersAccept = null;
            Boolean bookingAcceptedByBooking = DebitCardWarningRules.supplierAcceptsDebitCards(AppState.get(this).booking);
            final Booking booking = AppState.get(this).booking;
            if (booking != null) {
                otherSuppliersAccept = booking.otherSuppliersCanAcceptDebitCards;
            }
            boolean verified = DebitCardWarningRules.shouldShowWarning(cardPolicy, bookingAcceptedByBooking, otherSuppliersAccept);
            if (verified) {
                creditCardWarningView.setVisibility(View.VISIBLE);
            } else {
                creditCardWarningView.setVisibility(View.GONE);
            }
        } else {
            creditCardWarningView.setVisibility(View.GONE);
        }

        // Increment the stored launch count
        SharedPreferences prefs = mRCApplication.getDefaultPreferences();
        // The stored count starts at 0, so the first initViews on a device stores 1; this runs on
        // every initViews, not once per process.
        long launchCount = prefs.getLong("app_stat.launch_count.v52", 0L) + 1L;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_stat.launch_count.v52", launchCount);
        editor.apply();

        // Action 41 fires only when the count is exactly 1, that is, on the first initViews for
        // this preference key.
        if (launchCount == 1) {
            triggerAction(41, true);
        }

        // The driver comes from preferences, but its age is overwritten with the booking's current
        // driver age before the booking's driver is replaced. The age must therefore be read
        // first, or it would be lost.
        Driver driver = new SPManager(this).getDriver();
        driver.setmAge(AppState.get(this).booking.getmDriver().getmAge());
        AppState.get(this).booking.setmDriver(driver);

        // Stores the merged driver again so the preferences copy carries the booking's age.
        new SPManager(this).putDriver(driver);
    }

    @Override
    public final String getAnalyticsKey() {
        return "SelectDriver";
    }

    /** The booking the picked driver goes on (the driver list's host, mode 121). */
    @Override
    public final BookingSessionData getBookingSession() {
        return AppState.get(this);
    }

    public final AppState.BookingFlowStep getBookingFlowStep() {
        return AppState.BookingFlowStep.DRIVER_LIST;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_crm_driver_list;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_selectLeadDriver;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves like back. The method returns true for every item,
                // so none falls through to the superclass.
                onBackPressed();
                break;
        }
        return true;
    }
}
