/*
 * Runs the app's home screen: a ViewPager of tabs (search, trips, sign-in/account, and for a
 * signed-in hub member a fourth dashboard tab) with a navigation drawer beside it. Startup either
 * goes straight to onMainCreated or first waits on a hello refresh, after which
 * onHelloFinishedAfterTimeout calls onMainCreated; that method builds the pager, tabs, drawer and
 * header, then routes the launch intent through handleIntent, which also runs from onNewIntent.
 * Login callbacks swap the drawer header and grow or shrink the tab count through updatePageCount.
 * The adapter's getItem stores each tab fragment it creates in a field, and back handling,
 * activity results and dashboard reload read those fields, which stay null until the pager creates
 * those pages. Static factories build CLEAR_TOP intents carrying the extras handleIntent reads.
 */
package com.syralor.handset.main;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.syralor.datepickernew.utils.DisplayUtils;
import com.syralor.handset.R;
import com.syralor.handset.preregistration.PreRegistrationActivity;
import com.syralor.handset.hub.InfoDialog;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Identity;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Person;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.signin.fragments.SignInFragment;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.utils.ToggleableSwipeViewPager;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.handset.welcome.WelcomePagesContainerFragment;
import com.syralor.network.requests.TripFeedbackData;

import java.util.List;

import unnamed.ABExperimentChecker;
import unnamed.AccountCreatedListener;
import unnamed.AnalyticsConstants;
import unnamed.AnalyticsHelper;
import unnamed.AnalyticsTracker;
import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.AppUtils;
import unnamed.BaseLoginActivity;
import unnamed.BaseLoginFragment;
import unnamed.AppState;
import unnamed.ChangedFlagsKt;
import unnamed.CountryOfResidenceFragment;
import unnamed.CredentialStore;
import unnamed.DeepLinkMatchersKt;
import unnamed.ExperimentsProvider;
import unnamed.FragmentUtils;
import unnamed.HandsetUtils;
import unnamed.HelloRequester;
import unnamed.HomeScreen;
import unnamed.IconDrawable;
import unnamed.LoginBaseActivity;
import unnamed.MainNavigationListener;
import unnamed.Marker2;
import unnamed.NavigationItemSelectedListener;
import unnamed.NotificationSettings;
import unnamed.RateAppDialogBuilder;
import unnamed.RateAppListener;
import unnamed.RequestParams;
import unnamed.SearchFormFragment;
import unnamed.SecondaryFragment;
import unnamed.SignInContainerFragment;
import unnamed.StringUtils;
import unnamed.TabSelectedListener;
import com.syralor.handset.account.AccountCreateActivity;
import com.syralor.handset.provider.TripContract;
import unnamed.TripsPagerFragment;
import unnamed.TripListPage;

public class MainActivity extends HomeScreen
        implements LoginBaseActivity.LoginStatusListener,
        ViewPager.OnPageChangeListener, DrawerLayout.DrawerListener, InfoDialog.Listener,
        GoogleApiClient.ConnectionCallbacks, Marker2,
        MainNavigationListener, AccountCreatedListener {

    /**
     * Set by onCredentialSelected and onCredentialHint; getItem reads it when it creates the
     * sign-in tab and passes it in as "args.credential".
     */
    public Credential savedCredential = null;
    /**
     * Assigned only when the adapter creates page 2, so it is null until then; onActivityResult
     * and onCredentialHint check it before forwarding sign-in results and hints.
     */
    public SignInContainerFragment signInHolder;
    /**
     * Created only for page 3, which exists only when the adapter has four tabs; updatePageCount
     * reloads it for a signed-in hub member.
     */
    public InfoDialog dashboardFragment;
    /**
     * Trips pager fragment, assigned in getItem(1); showTripsTab and onBackPressed use it to
     * choose and drive the inner trip-list page.
     */
    public TripsPagerFragment contentFragment;
    public ToggleableSwipeViewPager viewPager;
    public TabLayout tabLayout;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ExperimentsProvider featureConfig;
    /**
     * Exists only after the signed-in header has been inflated; resetDrawerMenu null-checks it,
     * while toggleDrawerMode is reached only from that header's click listener.
     */
    public ImageView switchArrowView;

    /**
     * Read from the intent in handleIntent; a true value triggers logout before any tab is chosen.
     */
    public boolean deactivateBannerShown = false;

    /**
     * 0 selects the primary drawer menu and 1 the secondary one; toggleDrawerMode and
     * resetDrawerMenu change it and updateDrawerMenu reads it.
     */
    public int navMenuState;
    /**
     * isLoginStep reports true only when this holds 2.
     */
    public int loginStage;
    public TabPagerAdapter pagerAdapter;
    /**
     * True while updatePageCount swaps the tab count during sign-in, so the page callbacks it
     * causes skip the request cancelling and booking clearing in onPageSelected.
     */
    public boolean pageChangeSuppressed;
    /**
     * Both set together by onDashboardSelected; hubSelected stays true once any dashboard has been
     * chosen.
     */
    public boolean hubSelected;
    public int selectedHubId;

    /**
     * Route code taken from the intent: -1 means none given, 0 search, 1 and 10 to 12 trips, 2
     * account, 3 hub, 4 account check, 21 trip details, 30 pre-registration. showTripsTab and
     * getItem(1) also read it to pick the trips sub-page.
     */
    public int requestedFragment;
    /**
     * Passed on to the trips pager so the chosen trip list reloads; a search deep link forces it
     * true.
     */
    public boolean refreshRequested;
    public Intent pendingIntent;
    public AnalyticsHelper analyticsTracker;

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features have to be requested before any content is added, which is why this
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        super.onCreate(savedInstanceState);

        analyticsTracker = AnalyticsHelper.getInstance(this);
        AppComponent provider = AppComponent.get(this);
        ExperimentsProvider helper = provider.experimentsModule().getExperiments();
        featureConfig = helper;

        // When the stored hello data needs refreshing, setup waits: handleHelloTimeout takes over
        // and onHelloFinishedAfterTimeout later calls onMainCreated, so the screen is built along
        // one of the two paths.
        if (HelloRequester.needsRefresh(AppComponent.get(this).helloModule().getHelloStore().get())) {
            handleHelloTimeout();
        } else {
            onMainCreated();
        }
    }

    @Override
    public void onMainCreated() {
        // Registers this activity for the login callbacks below, which swap the drawer header and
        // resize the pager.
        super.registerLoginStatusChangeListener(this);

        Hello callCentreInfo = AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get();
        // A missing hello response counts as not needing the geolocation screen.
        boolean geolocationNeeded = callCentreInfo != null ? callCentreInfo.shouldShowGeoOnBoardingScreen() : false;

        // The country-of-residence dialog appears only while the preference is still at its
        // default true, the hello response asks for it and the activity is alive. The flag is
        // written false right after showing, and commit writes synchronously, so later launches
        // skip the dialog.
        if (AppComponent.get(getApplicationContext()).getSessionManager().preferences.getBoolean("CountryOfResidenceSelctionOptedIn", true) &&
                geolocationNeeded && !isDestroyed() && !isFinishing()) {
            CountryOfResidenceFragment dialog = new CountryOfResidenceFragment();
            dialog.setCancelable(false);
            // Style 1 is DialogFragment.STYLE_NO_TITLE.
            dialog.setStyle(1, R.style.Dialog_NoTitle_White);
            dialog.show(getSupportFragmentManager(), "COUNTRY_OF_RESIDENCE_DIALOG");

            SPManager sharedPreferencesManager = AppComponent.get(getApplicationContext()).getSessionManager();
            sharedPreferencesManager.editor.putBoolean("CountryOfResidenceSelctionOptedIn", false);
            sharedPreferencesManager.editor.commit();
        }

        checkNotificationDialog();

        viewPager = (ToggleableSwipeViewPager) findViewById(R.id.viewpager);

        // The initial page count reflects the current sign-in state, so only a signed-in hub
        // member starts with four tabs.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                computePageCount(!AppComponent.get(this).getSessionManager().isLoggedIn()));

        // Swiping is turned off, so pages change only through the tabs and the show*Tab methods,
        // each of which goes through onPageSelected.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setSwipeEnabled(false);
        viewPager.addOnPageChangeListener(this);
        setupTabs();

        drawerLayout = findViewById(R.id.drawer_layout);
        // The drawer paints the status bar area itself, which is also why the headers are padded
        // by the status bar height.
        drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(this, R.color.rc_primary_dark));
        drawerLayout.addDrawerListener(this);
        updateActionBarIcon();
        navigationView = findViewById(R.id.navigation_view);
        // A null tint list keeps each icon's own color, the blue set in setMenuItemIcon, instead
        // of the navigation view's tint.
        navigationView.setItemIconTintList(null);
        // Must be set before either header is inflated, because both header methods end by calling
        // updateDrawerMenu, which branches on this state.
        navMenuState = 0;

        if (AppComponent.get(this).getSessionManager().isLoggedIn()) {
            showSignedInHeader();
        } else {
            showSignedOutHeader();
        }
        navigationView.setNavigationItemSelectedListener(new NavigationItemSelectedListener(this));

        drawerLayout.setOnClickListener(v -> drawerLayout.closeDrawer(GravityCompat.START));

        // Routing runs only after the pager, tabs and drawer exist, since it switches tabs and may
        // add fragments or start activities.
        handleIntent(getIntent());

        ChangedFlagsKt.handleDeepLinkIntent(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // getIntent still returns the launching intent here because setIntent is not called, so
        // the search tab's getItem keeps reading that intent's extras while handleIntent routes on
        // the new one.
        super.onNewIntent(intent);
        handleIntent(intent);
        ChangedFlagsKt.handleDeepLinkIntent(this);
    }

    /**
     * Turns an intent into a destination, then decides whether to show the rate-app prompt. Extras
     * set the route first, the data URI can override them, and when nothing is requested a default
     * is chosen from an experiment or from upcoming trips.
     */
    public final void handleIntent(Intent intent) {
        deactivateBannerShown = intent.getBooleanExtra("extra.show_deactivate_banner", false);
        if (deactivateBannerShown) {
            logout();
        }

        // -1 marks that no route was requested, which sends control to the default choice below.
        requestedFragment = intent.getIntExtra("extra.requested_fragment", -1);
        refreshRequested = intent.getBooleanExtra("extra.request_refresh", false);

        boolean showRateApp = false;

        // A data URI overrides the extras. A search link forces search with refresh, and a
        // pre-registration link sets 30; because that check runs second, a URI matching both ends
        // at 30.
        Uri uri = intent.getData();
        if (uri != null && DeepLinkMatchersKt.isSearchLink(uri)) {
            requestedFragment = 0;
            refreshRequested = true;
        }
        if (uri != null && DeepLinkMatchersKt.isPreregLink(uri)) {
            requestedFragment = 30;
        }

        // With no route requested, an active experiment lands on search. Otherwise upcoming trips
        // are queried (a drop-off time present and not before the time arguments, not a quote, not
        // cancelled): a cursor with 2 rows gives 10, the upcoming trips list, while a null cursor
        // or 0 rows gives 0, search.
        if (requestedFragment == -1) {
            if (ABExperimentChecker.isExperimentActive(this, "apps-a-always_land_on_search_on_launch_ab")) {
                requestedFragment = 0;
            } else {
                Cursor tripsCursor = getContentResolver().query(
                        TripContract.upcomingTripsUri,
                        TripContract.projection,
                        "dropoff_time is not null AND dropoff_time >= ? AND is_quote == 0 AND is_cancelled == 0",
                        TripContract.timeArgs,
                        "pickup_time ASC");
                // The cursor is closed on both branches once its count has been read.
                if (tripsCursor == null || tripsCursor.getCount() <= 0) {
                    if (tripsCursor != null) {
                        tripsCursor.close();
                    }
                    requestedFragment = 0;
                } else {
                    requestedFragment = 10;
                    tripsCursor.close();
                }
            }
        }

        // Codes not listed here, such as 5, switch nothing; only the rate-app check below still
        // runs.
        switch(requestedFragment) {
            case 0: {
                logScreenEvent("Search");
                showSearchTab();
            }
            break;
            case 1: {
                logScreenEvent("TripList");
                showTripsTab();
            }
            break;
            // The three trip codes share showTripsTab, which reads requestedFragment again to pick
            // the upcoming, previous or quotes list.
            case 10:
            case 11:
            case 12: {
                logScreenEvent("TripList");
                showTripsTab();
            }
            break;
            case 2: {
                showAccountTab();
            }
            break;
            case 3: {
                showHubTab();
            }
            break;
            case 21: {
                // Opens booking details for the given trip with the payment-details flag set; the
                // visible tab is left as it was.
                String pnr = intent.getStringExtra("extra.trip");
                Intent detailsIntent = BookingDetailsActivity.createTripDetailsIntent(this, pnr, false);
                detailsIntent.putExtra("extra.to_payment_details", true);
                startActivity(detailsIntent);
            }
            break;
            case 4:
                // Hands the email and the existing-account flag to showAccountCheckFragment, which
                // may add a login fragment.
                String email = intent.getStringExtra("extra.email");
                boolean accountExists = intent.getBooleanExtra("extra.account_already_exists", false);
                showAccountCheckFragment(email, accountExists);
                break;
            case 30: {
                // Stored login and hello data fill the pre-registration screen, and empty strings
                // stand in when either is absent.
                Hello callCentreInfo = AppComponent.get(this).helloModule().getHelloStore().get();
                Login account = AppComponent.get(this).loginModule().getLoginStore().getLogin();
                String emailAddress;
                String pass;
                if (account != null) {
                    emailAddress = account.getSecure().getEmailAddress();
                    pass = account.getSecure().getPass();
                } else {
                    emailAddress = "";
                    pass = "";
                }

                String cor;
                String code;
                String language;
                if (callCentreInfo != null) {
                    cor = callCentreInfo.getCOR();
                    code = callCentreInfo.getBaseCurrency().getCode();
                    language = callCentreInfo.getLanguage();
                } else {
                    cor = "";
                    code = "";
                    language = "";
                }

                // The last path segment of the deep link is passed through to the pre-registration
                // screen.
                Intent preRegistrationIntent = PreRegistrationActivity.newIntent(this, emailAddress, pass, cor, code, language, uri.getLastPathSegment());
                this.startActivity(preRegistrationIntent);
            }
            break;
        }

        SPManager sharedPreferencesManager = AppComponent.get(this).getSessionManager();
        // Rate-app state: -1 (never set) may prompt after good feedback, 1 always prompts, 2
        // prompts once the remind count reaches 5, and 0 or any other value never prompts.
        // Example: state 2 with count 4 shows nothing, with count 5 it shows the dialog.
        int remindState = sharedPreferencesManager.preferences.getInt("RateAppState", -1);

        switch(remindState) {
            case 0:
            default:
                break;
            case -1: {
                // Only the newest feedback, the last list entry, counts. A face answer of 4 or
                // more moves the state to 1 and prompts now; 3 leaves the state at -1 so a later
                // launch checks again.
                List<TripFeedbackData> feedbackDataList = sharedPreferencesManager.getTripFeedbacks();
                if (feedbackDataList != null && !feedbackDataList.isEmpty()) {
                    TripFeedbackData tripFeedback = (TripFeedbackData) feedbackDataList.get(feedbackDataList.size() - 1);
                    if (tripFeedback.getFaceAnswer() >= 4) {
                        sharedPreferencesManager.putRateAppState(1);

                        showRateApp = true;
                    }
                }
            }
            break;
            case 2: {
                if (sharedPreferencesManager.preferences.getInt("RateAppRemindCount", 0) >= 5) {
                    showRateApp = true;
                }
            }
            break;
            case 1: {
                showRateApp = true;
            }
            break;
        }

        // The dialog is handed to HandsetUtils.runOnHandler, and its listener is given the session
        // manager.
        if (showRateApp) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            SPManager sharedPreferencesManager1 = AppComponent.get(this).getSessionManager();
            RateAppDialogBuilder rateAppDialog = new RateAppDialogBuilder();
            rateAppDialog.listener = new RateAppListener(this, sharedPreferencesManager1);
            HandsetUtils.runOnHandler(this, rateAppDialog, fragmentManager);
        }
    }

    /**
     * Posted to the UI thread and null-checked because callers such as onDashboardSelected or
     * returnToHome may run before onMainCreated has built the pager.
     */
    public void showSearchTab() {
        runOnUiThread(() -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        });
    }

    /**
     * Moves to tab 1, then for codes 10, 11 and 12 shows the upcoming, previous or quotes list
     * with the current refresh flag; other codes keep the current sub-page. If the trips fragment
     * is not yet created, getItem(1) applies the same mapping when it builds it.
     */
    public void showTripsTab() {
        runOnUiThread(() -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(1);
            }

            if (contentFragment != null) {
                TripsPagerFragment pagerFragment = contentFragment;

                switch(requestedFragment) {
                    case 10:
                        pagerFragment.showPage(TripListPage.UPCOMING, refreshRequested);
                        break;
                    case 11:
                        pagerFragment.showPage(TripListPage.PREVIOUS, refreshRequested);
                        break;
                    case 12:
                        pagerFragment.showPage(TripListPage.QUOTES, refreshRequested);
                        break;
                }
            }

        });
    }

    /**
     * Unlike the search and trips helpers this neither posts to the UI thread nor null-checks, so
     * it must run on the main thread after onMainCreated.
     */
    public void showAccountTab() {
        viewPager.setCurrentItem(2);

    }

    /**
     * Index 3 exists only when the adapter has four tabs; with three, ViewPager clamps the index
     * to the last page, the account tab.
     */
    public void showHubTab() {
        viewPager.setCurrentItem(3);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Code 120 is forwarded to every attached fragment, and the four sign-in codes go only to
        // the sign-in tab if it exists. Code 10001 comes from the create-account link in the
        // signed-out header, where result 1001 shows an error snackbar. Any other code goes to the
        // superclass.
        if (requestCode == 120) {
            // getFragments is checked for null and emptiness before the forwarding loop runs.
            if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                for (final Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        } else if (requestCode == 213
                || requestCode == 1001
                || requestCode == 2001
                || requestCode == 3001) {
            if (signInHolder != null) {
                signInHolder.handleActivityResult(requestCode, resultCode);
            }
        } else if (requestCode == 10001) {
            if (resultCode == 1001) {
                showErrorSnackbar(R.string.androidp_preload_crm_emailRegistered);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAccountCreated() {
        // Removes the login fragment only if it is present, then shows the trips tab before
        // logging the event and opening the confirmation screen.
        popFragmentAndShowTrips(BaseLoginFragment.class);

        AnalyticsHelper analytics = AnalyticsHelper.getInstance(getApplicationContext());
        analytics.trackEvent("Account", "CreateAccount", "AccountCreated", "1");
        startActivity(GenericConfirmationActivity.buildTickIntent(this,
                getString(R.string.androidp_preload_check_your_email),
                getString(R.string.androidp_preload_thanksForSigningUp),
                getString(R.string.androidp_preload_continue)));
    }

    @Override
    public void onTripsRequested() {
        showTripsTab();
    }

    @Override
    public void onLoginDismissed() {
        // Dismissing login pops the login fragment when it is present and always lands on the
        // trips tab.
        popFragmentAndShowTrips(BaseLoginFragment.class);
    }

    @Override
    public void showWelcomePages() {
        WelcomePagesContainerFragment fragment = WelcomePagesContainerFragment.newInstance(null);
        // When FragmentUtils.uniqueTag returns null nothing is added; otherwise the fragment goes
        // onto the back stack, so Back removes it.
        String tag = FragmentUtils.uniqueTag(getSupportFragmentManager(), fragment);
        if (tag != null) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment, tag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: an open secondary fragment, then an open drawer, then
        // a trips list on tab 1 whose primary view is visible, and anything else goes to the
        // superclass.
        if (hasFragment(SecondaryFragment.class)) {
            popSecondaryFragment();
        } else if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (viewPager != null && viewPager.getCurrentItem() == 1 && contentFragment != null) {
            TripsPagerFragment tripsPagerFragment = contentFragment;
            boolean handled = false;
            // pagesByValue maps the inner pager index to a trip-list page. Only the upcoming and
            // previous lists can take Back, so the quotes list always falls through to the
            // superclass.
            TripListPage current = TripListPage.pagesByValue.get(tripsPagerFragment.pagerHelper.viewPager.getCurrentItem());
            if (current == TripListPage.UPCOMING) {
                handled = tripsPagerFragment.upcomingFragment != null && tripsPagerFragment.upcomingFragment.isPrimaryViewVisible();
            } else if (current == TripListPage.PREVIOUS) {
                handled = tripsPagerFragment.previousFragment != null && tripsPagerFragment.previousFragment.isPrimaryViewVisible();
            }

            // The current page is looked up again and the matching list's handleBack runs; its
            // fragment is null-checked again because handled only proved it existed at that
            // moment.
            if (handled) {
                tripsPagerFragment = contentFragment;
                TripListPage selected = TripListPage.pagesByValue.get(tripsPagerFragment.pagerHelper.viewPager.getCurrentItem());
                if (selected == TripListPage.UPCOMING) {
                    if (tripsPagerFragment.upcomingFragment != null) {
                        tripsPagerFragment.upcomingFragment.handleBack();
                    }
                }
                if (selected == TripListPage.PREVIOUS) {
                    if (tripsPagerFragment.previousFragment != null) {
                        tripsPagerFragment.previousFragment.handleBack();
                    }
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Adds a SecondaryFragment over the pager on the back stack, so Back or the home button
     * removes it through popSecondaryFragment.
     */
    public void pushSecondaryFragment() {
        SecondaryFragment fragment = new SecondaryFragment();
        String tag = FragmentUtils.uniqueTag(getSupportFragmentManager(), fragment);
        if (tag != null) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment, tag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    public void popSecondaryFragment() {
        popFragmentAndShowTrips(SecondaryFragment.class);
    }

    /**
     * Pops the top back-stack entry only when a fragment of the given class is found, then shows
     * trips either way, even if nothing was popped.
     */
    public final void popFragmentAndShowTrips(Class<? extends Fragment> clazz) {
        if (hasFragment(clazz)) {
            getSupportFragmentManager().popBackStack();
        }
        showTripsTab();
    }

    /**
     * Looks the fragment up by a tag equal to the class's simple name, so it only detects
     * fragments added under that tag.
     */
    public final boolean hasFragment(Class<? extends Fragment> clazz) {
        return getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName()) != null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs after super.onStop, once the activity is already stopped.
        cleanUpOnStop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skipped while updatePageCount is resizing the pager during sign-in. Leaving the trips
        // tab cancels requests 64, 79 and 80; leaving the account tab clears any booking in
        // AppState, saves it and cancels requests 41 and 38. Example: selecting page 0 cancels all
        // five and clears the booking.
        if (!pageChangeSuppressed) {
            if (position != 1) {
                cancelRequest(64);
                cancelRequest(79);
                cancelRequest(80);
            }

            if (position != 2) {
                if (AppState.get(this) != null && AppState.get(this).booking != null) {
                    AppState.get(this).booking = null;
                    AppState.saveBookingSessionData(this, AppState.get(this));
                }

                cancelRequest(41);
                cancelRequest(38);
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Debug builds only: gathers session details into numbered custom dimensions and logs them
        // as one event.
        if (CredentialStore.INSTANCE.isDebug()) {

            RequestParams headers = ApiHeaderProvider.getHeaders(this);
            String language = headers.getmPrefLang();

            // Stays "PN" unless a hello response exists and reports pay-local, which gives "PL".
            String isPayLocal = "PN";
            if (AppComponent.get(this).helloModule().getHelloStore().get() != null) {
                if (AppComponent.get(this).helloModule().getHelloStore().get().isPayLocal()) {
                    isPayLocal = "PL";
                }
            }

            String sesionId = PreferenceManager.getDefaultSharedPreferences(this).getString("JSESSIONID", "");

            PreferenceManager.getDefaultSharedPreferences(this).getString("SeedId", "");

            String affiliate = PreferenceManager.getDefaultSharedPreferences(this).getString("AFFILIATE", "android_app");

            String customerUniqueId = headers.getmUniqueId();

            String cor = "";
            if (AppComponent.get(this).helloModule().getHelloStore().get() != null) {
                cor = AppComponent.get(this).helloModule().getHelloStore().get().getCOR();
            }

            // Customer type from loyalty level: 0 or less gives CRM, 2 gives Hub, and any other
            // positive level gives Loyal; level 3, for example, gives Loyal.
            int crsLevel = AppComponent.get(this).getSessionManager().getLoyaltyLevel();

            String customerType = "CRM";
            if (crsLevel > 0) {
                customerType = "Loyal";
            }

            if (crsLevel == 2) {
                customerType = "Hub";
            }

            String geoLocation = String.valueOf(headers.getmSimCOR());

            // Joins language and currency with an underscore.
            String sessionLang_Curr = language + "_" + headers.getmPrefCurr();
            SparseArray<String> customData = new SparseArray<>();
            customData.put(4, language);
            customData.put(5, isPayLocal);
            customData.put(6, sesionId);
            customData.put(7, customerUniqueId);
            customData.put(8, cor);
            customData.put(9, customerType);
            customData.put(12, geoLocation);
            customData.put(13, sessionLang_Curr);
            customData.put(15, affiliate);

            // SparseArray.toString renders the map as "{4=..., 5=...}" in key order, and that text
            // is the event's label.
            AnalyticsTracker.trackEvent("CustomDimensions", customData.toString(), null, null);
        }
    }

    @Override
    public void onLoginStarted() {
    }

    @Override
    public void onLoginFinished(String emailAddress, boolean success) {
        // On success the signed-out header is swapped for the signed-in one and the pager may gain
        // the hub tab; a failed login changes nothing here.
        if (success) {
            checkNotificationDialog();
            // The header is found by the id of its inflated layout root, so removal only works
            // while that header is attached.
            navigationView.removeHeaderView(findViewById(R.id.drawer_header_signed_out));
            showSignedInHeader();

            updatePageCount(false);
        }

    }

    @Override
    public void onLoginNeedsVerification(Login account) {
    }

    @Override
    public void onLogoutStarted() {
        // A connected client has auto sign-in turned off now; a disconnected one gets
        // mSignInRequested set and is disconnected. The tab count then drops to the signed-out
        // count.
        GoogleApiClient googleApiClient = getGoogleApiClient();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            disableAutoSignIn(googleApiClient);
        } else if (googleApiClient != null) {
            mSignInRequested = true;
            googleApiClient.disconnect();
        }

        updatePageCount(true);
        
    }

    @Override
    public void onLogoutFinished() {
        // Mirrors onLoginFinished: the signed-in header is removed, the signed-out one inflated,
        // and the drawer menu returns to the primary menu.
        navigationView.removeHeaderView(findViewById(R.id.drawer_header_signed_in));
        showSignedOutHeader();
        resetDrawerMenu();
    }

    public final void checkNotificationDialog() {
        // Skipped on a destroyed or finishing activity, where showing a dialog fragment through
        // the fragment manager fails.
        if (!isDestroyed() && !isFinishing()) {
            NotificationSettings.Companion.checkIfNotificationDialogNeedsToBeShown(getSupportFragmentManager());
        }
    }

    /**
     * Assumes a stored login with an identity and a person, since neither is null-checked, so it
     * is only called while signed in. The greeting falls back to a generic welcome when the first
     * name is blank.
     */
    public final void showSignedInHeader() {
        RelativeLayout headerLayout = (RelativeLayout) navigationView.inflateHeaderView(R.layout.drawer_header_signed_in);
        headerLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        switchArrowView = headerLayout.findViewById(R.id.switch_arrow);
        TextView welcomeText = headerLayout.findViewById(R.id.welcome_text);
        TextView email = headerLayout.findViewById(R.id.email);
        TextView full = headerLayout.findViewById(R.id.full_name);

        Identity identity = AppComponent.get(this).loginModule().getLoginStore().getLogin()
                .getIdentity();
        Person person = identity.getPerson();

        if (StringUtils.isBlank(person.getFirstName())) {
            welcomeText.setText(getResources().getString(R.string.androidp_preload_signedIn_welcome));
        } else {
            welcomeText.setText(HandsetUtils.formatString(this, R.string.androidp_preload_welcome_back_user, person.getFirstName()));

        }

        if (identity.getPrimaryEmail() != null) {
            email.setText(identity.getPrimaryEmail().getEmailAddress());
        }

        // Display name examples: first "Ann" and last "Lee" gives "Ann Lee", a blank first name
        // gives " Lee", and a blank last name gives "Ann ".
        full.setText(new StringBuilder(StringUtils.isNotBlank(person.getFirstName()) ? person.getFirstName() + " " : " ")
                .append(StringUtils.isNotBlank(person.getLastName()) ? person.getLastName() : "").toString());

        String fullName = person.getFirstName() + " " + person.getLastName();
        boolean devLogging = AnalyticsConstants.DEV_LOGGING;

        // Tapping the header flips the drawer between the primary and secondary menus.
        headerLayout.setOnClickListener(v -> toggleDrawerMode());

        updateDrawerMenu();
    }

    public final void showSignedOutHeader() {
        RelativeLayout headerLayout = (RelativeLayout) navigationView.inflateHeaderView(R.layout.drawer_header_signed_out);
        // On this one device model the header height is forced to 220 dp converted to pixels with
        // rounding; at density 3, 220 * 3 + 0.5 = 660.5, which truncates to 660 px.
        if ("Pixel 3 XL".equals(Build.MODEL)) {
            float scale = getResources().getDisplayMetrics().density;
            headerLayout.getLayoutParams().height = (int) (220 * scale + 0.5f);
        }

        headerLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        TextView signInNav = headerLayout.findViewById(R.id.sign_in_nav);
        TextView createAcc = headerLayout.findViewById(R.id.create_account);
        // Request code 10001 returns to onActivityResult, which reports an already-registered
        // email.
        createAcc.setOnClickListener(v -> startActivityForResult(new Intent(this, AccountCreateActivity.class), 10001));
        // The sign-in link closes the drawer and shows the account tab, which holds the sign-in
        // fragment.
        signInNav.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            showAccountTab();
        });
        updateDrawerMenu();
    }

    /**
     * Rebuilds the whole drawer menu from its resource on every call, including every
     * onDrawerSlide callback. Item positions are fixed by the menu resource order: icons cover
     * positions 0 to 10 in the primary menu and position 0 in the secondary one.
     */
    public final void updateDrawerMenu() {
        if (navMenuState == 0) {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.main_drawer_menu_primary);
            navigationView.getMenu().getItem(0).setTitle(getString(R.string.androidp_preload_companion_book_car));
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_search), 0, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_car), 1, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_person_account), 2, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_bell), 3, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_map_pin), 4, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_info), 5, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_mail_closed), 6, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_cog), 7, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_help), 8, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_lock_closed), 9, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_android_share), 10, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);

            // Item 3 gets a count badge when there are notifications, and its visibility is then
            // decided by the message-center experiment, so the badge only shows when the
            // experiment is on.
            int notificationCount = AppUtils.getNotificationCount();
            if (notificationCount > 0) {
                MenuItem messengerCenterItem = navigationView.getMenu().getItem(3);
                View actionView = getLayoutInflater().inflate(R.layout.view_menu_badge, null);
                TextView notificationView = actionView.findViewById(R.id.text_badge);
                notificationView.setText(String.valueOf(notificationCount));
                messengerCenterItem.setActionView(actionView);
            }

            boolean messengerCenterEnabled = ABExperimentChecker.isExperimentActive(this, "apps-a-urban_airship_message_center_v2_ab");
            navigationView.getMenu().getItem(3).setVisible(messengerCenterEnabled);
            // Items 11 and 12 follow the application's extra-menu flag.
            navigationView.getMenu().getItem(11).setVisible(mRCApplication.extraMenuItemsVisible);
            navigationView.getMenu().getItem(12).setVisible(mRCApplication.extraMenuItemsVisible);
        } else if (navMenuState == 1) {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.nav_drawer_menu_secondary);
            setMenuItemIcon(getResources().getString(R.string.rcicons_solid_sign_out), 0, "fonts/rc-icons-solid.ttf", R.dimen.rc_icon_text_small_size);
        }

    }

    @Override
    public void onLoginSucceeded(Login accountResponse) {
        checkNotificationDialog();
        // The login fragment, if present, is popped before the CRM login success is handled and
        // the trips tab is shown.
        if (hasFragment(BaseLoginFragment.class)) {
            getSupportFragmentManager().popBackStack();
        }

        handleCrmLoginSuccess(accountResponse);
        showTripsTab();
    }

    @Override
    public void onCredentialSelected(Credential credential) {
        // A null credential is ignored; otherwise it is stored for the sign-in tab and used at
        // once for a login request with its id and password.
        if (credential != null) {
            savedCredential = credential;
            analyticsTracker.trackEvent("PasswordManager", "FindLogin", "Click", "1");
            doLoginRequest(credential.getId(), credential.getPassword());
        }

    }

    @Override
    public void onCredentialHint(Credential credential) {
        // Stored even when no sign-in tab exists yet, so getItem can pass it on later. If the
        // tab's child sign-in fragment exists, the presenter receives the credential only when it
        // needs one, and the email field is filled with the credential id.
        savedCredential = credential;

        if (signInHolder != null) {
            SignInContainerFragment container = (SignInContainerFragment)signInHolder;
            Fragment fragment = container.getChildFragmentManager().findFragmentByTag("sign_in_fragment");
            if (fragment instanceof SignInFragment) {
                SignInFragment signInFragment = (SignInFragment)fragment;
                if (signInFragment.presenter.isCredentialNeeded()) {
                    signInFragment.presenter.pendingCredential = credential;
                }

                if (signInFragment.emailEdit != null) {
                    signInFragment.emailEdit.setText(credential.getId());
                }
            }
        }

    }

    @Override
    public void onInvalidEmail() {
        // An invalid email closes the login fragment, shows trips and reports a failed login with
        // the invalid-email message.
        popFragmentAndShowTrips(BaseLoginFragment.class);

        notifyOnLoginFinished(false, getString(R.string.androidp_preload_crm_invalidEmailAddress));
    }

    public void showAccountCheckFragment(String email, boolean accountExists) {
        // Any secondary fragment is popped first so the login fragment is not stacked on top of
        // it.
        if (hasFragment(SecondaryFragment.class)) {
            getSupportFragmentManager().popBackStack();
        }

        // The login fragment is added only when the A/B flag is on and an email was supplied. A
        // null or empty email extra adds nothing.
        if (ABExperimentChecker.isExperimentActive(this, "apps-a-check_account_exists_on_add_booking_ab")) {
            if (email != null && !email.isEmpty()) {
                BaseLoginFragment fragment = BaseLoginFragment.newInstance(email, accountExists);
                fragment.onAccountCreatedOrSignedInListener = this;
                String tag = FragmentUtils.uniqueTag(getSupportFragmentManager(), fragment);
                if (tag != null) {
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.fragment_container, fragment, tag);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        }
    }

    @Override
    public AppState.BookingFlowStep getSearchSource() {
        return AppState.BookingFlowStep.SEARCH;
    }

    public final void setupTabs() {
        // The TabLayout is looked up once and reused on later calls from updatePageCount.
        if (tabLayout == null) {
            tabLayout = (TabLayout)findViewById(R.id.image_tabs);
        }

        // setupWithViewPager rebuilds the tabs from the adapter's count, so icons are applied
        // afterwards on every call; the first tab always gets the selected icon, whichever page is
        // current.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

        for(int i = 0; i < tabLayout.getTabCount(); ++i) {
            tabLayout.getTabAt(i).setIcon(createTabIcon(i, i == 0));
        }

    }

    /**
     * Index 0 to 3 picks search, car, person or hub glyphs, solid when selected and outlined
     * otherwise; any other index keeps the outlined car default. Example: index 2 unselected gives
     * the outlined person glyph in the secondary toolbar color.
     */
    public final IconDrawable createTabIcon(int index, boolean selected) {
        int stringId = R.string.rcicons_outlined_car;
        switch(index) {
            case 0:
                stringId = selected ? R.string.rcicons_solid_search : R.string.rcicons_outlined_search;
                break;
            case 1:
                stringId = selected ? R.string.rcicons_solid_car : R.string.rcicons_outlined_car;
                break;
            case 2:
                stringId = selected ? R.string.rcicons_solid_person_account : R.string.rcicons_outlined_person_account;
                break;
            case 3:
                stringId = selected ? R.string.rcicons_solid_hub_smile : R.string.rcicons_outlined_hub_smile;
                break;
        }

        // The font is loaded from assets on every call, and the selected state picks the solid or
        // outlined icon font.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), selected ? "fonts/rc-icons-solid.ttf" : "fonts/rc-icons-outlined.ttf");
        IconDrawable icon = new IconDrawable(this, this.getString(stringId), typeface);
        icon.applyTabStyle();
        icon.setColorResource(selected ? R.color.rc_toolbar_primary_text : R.color.rc_toolbar_secondary_text);
        return icon;
    }

    /**
     * White hamburger glyph from the outlined icon font at the normal icon text size.
     */
    public final Drawable createHamburgerIcon() {
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/rc-icons-outlined.ttf");
        IconDrawable icon = new IconDrawable(R.string.rcicons_outlined_hamburger, this, typeface);
        icon.setColorResource(R.color.white);
        icon.setTextSizeResource(R.dimen.rc_icon_text_normal_text_size);
        return icon;
    }

    /**
     * With the message-center experiment on and at least one notification, the badge layout is
     * drawn into a bitmap and used as the home indicator; otherwise the font hamburger is used.
     * Called at setup and on each drawer close, so the badge count refreshes.
     */
    public final void updateActionBarIcon() {
        Drawable drawable;
        boolean urbanAirshipEnabled = ABExperimentChecker.isExperimentActive(this, "apps-a-urban_airship_message_center_v2_ab");
        if (urbanAirshipEnabled && AppUtils.getNotificationCount() > 0) {
            int notificationCount = AppUtils.getNotificationCount();
            View actionView = getLayoutInflater().inflate(R.layout.view_menu_button_notification, null);
            TextView notificationView = (TextView) actionView.findViewById(R.id.text_badge);
            notificationView.setText(String.valueOf(notificationCount));
            actionView.setDrawingCacheEnabled(true);

            // UNSPECIFIED specs let the detached view measure at its natural size before it is
            // laid out at the origin.
            int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            actionView.measure(specWidth, specHeight);
            actionView.layout(0, 0, actionView.getMeasuredWidth(), actionView.getMeasuredHeight());

            actionView.buildDrawingCache(true);
            // The bitmap is copied because disabling the drawing cache on the next line discards
            // the cached bitmap.
            Bitmap hamburgerBitmap = Bitmap.createBitmap(actionView.getDrawingCache());
            actionView.setDrawingCacheEnabled(false);

            drawable = new BitmapDrawable(getResources(), hamburgerBitmap);
        } else {
            drawable = createHamburgerIcon();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    public int getSelectedHubId() {
        return selectedHubId;
    }

    public boolean isLoginStep() {
        return loginStage == 2;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button pops a secondary fragment first, otherwise a login fragment, and only
        // then opens the drawer on the primary menu; the event is consumed in all three cases.
        if (id == android.R.id.home) {
            if (hasFragment(SecondaryFragment.class)) {
                popSecondaryFragment();
            } else if (hasFragment(BaseLoginFragment.class)) {
                if (hasFragment(BaseLoginFragment.class)) {
                    getSupportFragmentManager().popBackStack();
                }
            } else {
                resetDrawerMenu();
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Draws the glyph in blue with the given text-size resource; the position must exist in the
     * menu currently inflated or getItem fails.
     */
    public final void setMenuItemIcon(String value, int position, String fontPath, int size) {
        MenuItem item = navigationView.getMenu().getItem(position);
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), fontPath);
        IconDrawable icon = new IconDrawable(this, value, typeface);
        icon.setColorResource(R.color.rc_blue);
        icon.setTextSizeResource(size);
        item.setIcon(icon);
    }

    /**
     * Logs the toggle, then switches state 0 to the secondary menu with the "less" arrow, and
     * state 1 back to the primary menu through resetDrawerMenu.
     */
    public final void toggleDrawerMode() {
        AnalyticsHelper.getInstance(this).trackEvent("MainMenu", "", "", "");
        if (navMenuState == 0) {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.nav_drawer_menu_secondary);
            navMenuState = 1;
            switchArrowView.setImageResource(R.drawable.ic_drawer_menu_less);
            updateDrawerMenu();
        } else if (navMenuState == 1) {
            resetDrawerMenu();
        }

    }

    /**
     * Forces state 0 and the "more" arrow; updateDrawerMenu then clears and inflates the primary
     * menu again with its icons and badge.
     */
    public final void resetDrawerMenu() {
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.main_drawer_menu_primary);
        navMenuState = 0;

        if (switchArrowView != null) {
            switchArrowView.setImageResource(R.drawable.ic_drawer_menu_more);
        }

        updateDrawerMenu();
    }

    public final void disableAutoSignIn(GoogleApiClient googleApiClient) {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            // Only a connected client can disable auto sign-in; once the call completes,
            // mSignInRequested is cleared whatever the status.
            Auth
                    .CredentialsApi
                    .disableAutoSignIn(googleApiClient)
                    .setResultCallback(status -> mSignInRequested = false);
        }
    }

    @Override
    public void onGoogleClientConnected(GoogleApiClient googleApiClient) {
        disableAutoSignIn(googleApiClient);
    }

    /**
     * Runs after sign-in (signedOut false) or sign-out (true). When the tab count changes, the
     * adapter and tabs are rebuilt and the previous page is restored in a post if it still exists.
     * Example: a hub member signing in goes from 3 to 4 tabs and stays on page 1; after sign-out
     * on page 3, 3 + 1 > 3, so the page is not restored.
     */
    public final void updatePageCount(boolean signedOut) {
        int pageCount = pagerAdapter.tabCount;
        int newPageCount = computePageCount(signedOut);
        if (newPageCount != pageCount) {
            int viewPagerPosition = viewPager.getCurrentItem();

            // Suppression applies only on sign-in, so during sign-out page changes still clear the
            // booking and cancel requests in onPageSelected.
            pageChangeSuppressed = !signedOut;

            pagerAdapter.tabCount = newPageCount;
            pagerAdapter.notifyDataSetChanged();

            setupTabs();

            if (viewPagerPosition + 1 <= newPageCount) {
                viewPager.post(() -> {
                    viewPager.setCurrentItem(viewPagerPosition);
                    pageChangeSuppressed = false;
                });
            } else {
                pageChangeSuppressed = false;
            }
        }
        // After sign-in a hub member's dashboard is reloaded when it exists, even if the tab count
        // did not change.
        if (!signedOut && AppUtils.isHubMember(AppComponent.get(this).getSessionManager().getLoyaltyLevel()) && dashboardFragment != null) {
                dashboardFragment.reload();
        }

    }

    /**
     * Four tabs only for a signed-in hub member; every other case gets three.
     */
    public final int computePageCount(boolean signedOut) {
        return !signedOut && AppUtils.isHubMember(AppComponent.get(this).getSessionManager().getLoyaltyLevel()) ? 4 : 3;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Keeps the drawer menu current while the drawer is dragged, which rebuilds it on each
        // slide step.
        updateDrawerMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Opening the drawer hides the soft keyboard and logs the open.
        HandsetUtils.hideKeyboard(this);
        analyticsTracker.trackEvent("Home", "More", "Click", "1");
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        updateActionBarIcon();
    }

    public boolean isDeactivateBannerShown() {
        return deactivateBannerShown;
    }

    public void setDeactivateBannerShown(boolean deactivateBannerShown) {
        this.deactivateBannerShown = deactivateBannerShown;
    }

    public boolean isHubSelected() {
        return hubSelected;
    }

    @Override
    public void onDashboardSelected(int hubId) {
        // Remembers the chosen hub, logs it with the hub id and returns to the search tab.
        selectedHubId = hubId;
        hubSelected = true;
        analyticsTracker.trackEvent("Hub", "Dashboard", String.valueOf(hubId), "1");
        showSearchTab();
    }

    /** The dashboard's way home: the search tab. */
    @Override
    public void returnToHome() {
        showSearchTab();
    }

    @Override
    public void onHelloFinishedAfterTimeout(boolean success) {
        // The loading screen is removed and a failed refresh only shows a snackbar; the screen is
        // built either way.
        hideLoadingFragment();
        if (!success) {
            showErrorSnackbar(R.string.androidp_preload_hellorequesterror);
        }
        onMainCreated();
    }

    @Override
    public void onDrawerStateChanged(int state) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated; returning true still lets the options menu be displayed.
        return true;
    }

    public static Intent createSearchIntent(Context context, Search search, boolean highlightSeniorYouth) {
        // The search is attached only when given; getItem(0) reads it, and the driver-highlight
        // flag, from the activity's intent.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra.requested_fragment", 0);
        if (search != null) {
            intent.putExtra("extra.search", search);
        }

        intent.putExtra("extra.highlight_driver", highlightSeniorYouth);
        // An existing instance is reused, and onNewIntent
        // runs handleIntent with these extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createFragmentIntent(Context context, int fragmentId, boolean showRefreshIndicator) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra.requested_fragment", fragmentId);
        // Any route code from handleIntent's switch can be requested; the refresh flag is passed
        // on to the trips list.
        intent.putExtra("extra.request_refresh", showRefreshIndicator);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createTripIntent(Context context, String trip) {
        Intent intent = new Intent(context, MainActivity.class);
        // Code 21 opens booking details for this trip on top of the home screen.
        intent.putExtra("extra.requested_fragment", 21);
        intent.putExtra("extra.trip", trip);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createDeactivateIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Code 0 with the banner flag makes handleIntent log out and then show search.
        intent.putExtra("extra.requested_fragment", 0);
        intent.putExtra("extra.show_deactivate_banner", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * The tab count is changed only by updatePageCount, always before notifyDataSetChanged. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment reaches the resumed
     * state.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public int tabCount;

        public TabPagerAdapter(FragmentManager controller, int count) {
            super(controller, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            tabCount = count;
        }

        /**
         * Called only when a page needs a new fragment, and each call stores the new fragment in
         * the activity's matching field. Fragments restored from saved state do not pass through
         * here, so those fields can stay null.
         */
        @Override
        public Fragment getItem(int position) {
            switch(position) {
                case 0:
                    Search search = null;
                    // Extras come from the activity's current intent, which onNewIntent does not
                    // replace.
                    if (getIntent().hasExtra("extra.search")) {
                        search = (Search)getIntent().getParcelableExtra("extra.search");
                    }

                    boolean highlightSeniorYouth = getIntent().getBooleanExtra("extra.highlight_driver", false);

                    if (ABExperimentChecker.isExperimentActive(MainActivity.this, "apps-a-new_date_time_picker_view_ab")) {
                        SearchFormFragment searchOwner = new SearchFormFragment();
                        Bundle searchOwnerBundle = new Bundle();
                        searchOwnerBundle.putBoolean("arg.senior_young", highlightSeniorYouth);
                        searchOwnerBundle.putParcelable("arg.search", search);
                        searchOwner.setArguments(searchOwnerBundle);
                        return searchOwner;
                    } else {
                        SearchFormFragment searchFormFragment = new SearchFormFragment();
                        Bundle searchFormFragmentBundle = new Bundle();
                        searchFormFragmentBundle.putBoolean("arg.senior_young", highlightSeniorYouth);
                        searchFormFragmentBundle.putParcelable("arg.search", search);
                        searchFormFragment.setArguments(searchFormFragmentBundle);
                        return searchFormFragment;
                    }
                case 1:
                    // Maps route codes 10, 11 and 12 to inner pages 0, 1 and 2; any other code
                    // passes -1 to the pagesByValue lookup.
                    int tripTab = -1;
                    switch(requestedFragment) {
                        case 10:
                            tripTab = 0;
                            break;
                        case 11:
                            tripTab = 1;
                            break;
                        case 12:
                            tripTab = 2;
                            break;
                    }

                    contentFragment = TripsPagerFragment.newInstance(TripListPage.pagesByValue.get(tripTab), refreshRequested);
                    return (Fragment) contentFragment;
                case 2:
                    // A credential saved from a hint or a selection is forwarded to the new
                    // sign-in container.
                    Credential credential = savedCredential;
                    SignInContainerFragment fragment = new SignInContainerFragment();
                    Bundle bundle = new Bundle();
                    if (credential != null) {
                        bundle.putParcelable("args.credential", credential);
                    }
                    fragment.setArguments(bundle);
                    signInHolder = fragment;
                    return (Fragment) signInHolder;
                case 3:
                    // Reached only when the adapter reports four tabs.
                    dashboardFragment = new InfoDialog();
                    return dashboardFragment;

            }

            // Positions outside 0 to 3 produce no fragment.
            return null;
        }

        @Override
        public int getCount() {
            return this.tabCount;
        }
    }

}
