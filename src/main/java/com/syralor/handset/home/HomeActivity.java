/*
 * Runs the app's home screen: a view pager of home pages that cannot be swiped, a Compose toolbar,
 * a bottom navigation bar and a drawer driven by a DrawerNavigationPresenter. onCreate reads the
 * page code and refresh flag from the launch extras and sends attribution requests for affiliate,
 * referrer or PPC links in the intent data. It then either calls initialise at once or, when the
 * stored hello response needs a refresh, leaves that call to onHelloFinishedAfterTimeout.
 * initialise builds the adapter, pager, toolbar and presenter, then handleIntent routes the page
 * code to the presenter and may offer the rate-app dialog. Methods that touch homePresenter,
 * pagerAdapter or viewPager rely on initialise having run first.
 */
package com.syralor.handset.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syralor.components.entities.config.domain.Config;
import com.syralor.components.entities.events.request.PageViewEvent;
import com.syralor.components.entities.events.request.PageViewParameters;
import com.syralor.handset.R;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.search.date_picker.view.SearchFormDateAndTimeView;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.utils.SecureSPManager;
import com.syralor.handset.utils.ToggleableSwipeViewPager;
import com.syralor.network.requests.TripFeedbackData;

import io.reactivex.Single;

import java.util.List;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import unnamed.AddBookingFragment;
import unnamed.AffiliateRequest;
import unnamed.AnalyticsLogger;
import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.AppDatabase;
import unnamed.AppLogger;
import unnamed.AppState;
import unnamed.AttributionAnalytics;
import unnamed.BaseToolbarFragment;
import unnamed.BaseLoginActivity;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import androidx.core.content.ContextCompat;
import unnamed.ComposableLambda;
import unnamed.FunctionConsumer;
import unnamed.ConfigRepository;
import unnamed.CountryOfResidenceFragment;
import unnamed.CoroutineLauncher;
import unnamed.CurrencyLoader;
import unnamed.DataStoreConfigStore;
import unnamed.CredentialHintActivity;
import unnamed.DisposableBag;
import unnamed.DrawerNavigationPresenter;
import unnamed.NavigationDelegate;
import unnamed.ErrorHandler;
import unnamed.ExperimentsProvider;
import unnamed.FragmentUtils;
import unnamed.ChangedFlagsKt;
import unnamed.HandsetUtils;
import unnamed.HelloModule;
import unnamed.HelloRequester;
import unnamed.HomeNavigation;
import unnamed.HomePagerAdapter;
import unnamed.DateRangeListenerHost;
import unnamed.IconDrawable;
import unnamed.LoginStore;
import unnamed.MyBookingsTrackerImpl;
import unnamed.ValueSubject;
import unnamed.PpcErrorHandler;
import unnamed.PpcRequest;
import unnamed.PpcResultHandler;
import unnamed.RateAppDialogBuilder;
import unnamed.RateAppListener;
import unnamed.ReferrerErrorHandler;
import unnamed.ReferrerRequest;
import unnamed.ReferrerResultHandler;
import unnamed.RequestService;
import unnamed.ResultHandler;
import unnamed.RetrofitBffClientWrapper;
import unnamed.RootInsetsListener;
import unnamed.SearchFormFragment;
import unnamed.SearchFormHost;
import unnamed.SessionCookieManager;
import unnamed.SetCurrentPageRunnable;
import unnamed.SuccessHandler;
import unnamed.ToolbarContent;
import unnamed.TripTabData;
import unnamed.UserActionLogger;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

/**
 * The activity acts as the listener for the pager, the drawer, the login flow, the info dialog and
 * the Google API client, so all of their callbacks land here; several of these callbacks have
 * empty bodies.
 */
public class HomeActivity extends CredentialHintActivity implements BaseLoginActivity.LoginStatusListener, ViewPager.OnPageChangeListener, DrawerLayout.DrawerListener, com.syralor.handset.hub.InfoDialog.Listener, GoogleApiClient.ConnectionCallbacks, SearchFormHost, HomeNavigation, DateRangeListenerHost {
    public static final int NO_REQUEST_CODE = 0;
    /**
     * Set to true by onDashboardSelected, together with dashboardIndex.
     */
    public boolean dashboardChosen;
    public int dashboardIndex;
    public AnalyticsLogger analytics;
    public ExperimentsProvider featureFlags;
    public DrawerNavigationPresenter homePresenter;
    /**
     * Created once with the activity and never replaced. emitRefresh pushes a new Object into it
     * each time, so every refresh is a distinct value.
     */
    public final ValueSubject<Object> hubEvents = new ValueSubject<>();
    /**
     * Stays null until initialise creates it and passes it to the NavigationDelegate, so
     * getNavigationEvents returns null before then.
     */
    public ValueSubject<TripTabData> navigationEvents;
    /**
     * Both this field and spManager are filled in initialise from the same AppComponent
     * getSessionManager call.
     */
    public SPManager sessionManager;
    public boolean showDeactivateBanner = false;
    public SPManager spManager;
    /**
     * handleIntent and onLogoutStarted read and change its pageCount, and getDateRangeListener
     * reads its searchFragment.
     */
    public HomePagerAdapter pagerAdapter;
    public ToggleableSwipeViewPager viewPager;
    public UserActionLogger pageViewTracker;
    /**
     * onCreate reads it from "extra.requested_fragment" with -1 as the default, and sets it to 1
     * for a booking URI. handleIntent sets it to 0 for a search deep link and turns -1 into 0.
     */
    public int requestedFragment;
    /**
     * Page code used by handleIntent: 0 search, 1 bookings, 10 upcoming, 11 previous, 12 quotes
     * (booking pages), 21 trip. It is -1 when the launching intent carried no extra, and handleIntent treats that as
     * 0.
     */
    public boolean requestRefresh;

    /**
     * Looks the fragment up by the class's simple name used as its tag. A fragment added under any
     * other tag is not found, even if its class matches.
     */
    public final boolean hasFragment(Class<? extends Fragment> cls) {
        return getSupportFragmentManager().findFragmentByTag(cls.getSimpleName()) != null;
    }

    /**
     * Adds the add-booking screen over the home container. When FragmentUtils.uniqueTag returns
     * null, nothing is added and no transaction is made.
     */
    public final void showAddBooking() {
        AddBookingFragment addBookingFragment = new AddBookingFragment();
        String tag = FragmentUtils.uniqueTag(getSupportFragmentManager(), addBookingFragment);
        if (tag != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.home_fragment_container, addBookingFragment, tag);
            // The back stack entry is what lets onBackPressed and onOptionsItemSelected remove
            // this screen again with popBackStack.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Called from initialise with the launch intent and from onNewIntent. The page code comes from
     * the requestedFragment field, not from this intent's extras, so a new intent changes the page
     * only through a search deep link.
     */
    public final void handleIntent(Intent intent) {
        // A deactivated account is signed out here, as the legacy home does.
        if (intent.getBooleanExtra("extra.show_deactivate_banner", false)) {
            logout();
        }
        Uri data = intent.getData();
        // A deep link whose first path segment is "search" (for example /search/results) forces
        // the search page and sets the refresh flag, whatever the extras asked for.
        if (data != null && AppState.isDeepLink(data) && data.getPathSegments().size() > 0 && "search".equals(data.getPathSegments().get(0))) {
            this.requestedFragment = 0;
            this.requestRefresh = true;
        }
        // -1 means the launch intent had no page extra; it is stored back as 0 so later calls see
        // the search page.
        int i = this.requestedFragment;
        if (i == -1) {
            i = 0;
        }
        this.requestedFragment = i;
        // Routes each page code to the presenter. 0 calls stop, 1 release, 21 setSubtitle with the
        // "extra.trip" string, 12 setShuffle, 10 setMuted and 11 setRepeat; the last three get the
        // refresh flag. Code 2 moves the pager, and any other code does nothing here.
        if (i == 0) {
            this.homePresenter.stop();
        } else if (i == 1) {
            this.homePresenter.release();
        } else if (i == 21) {
            this.homePresenter.setSubtitle(intent.getStringExtra("extra.trip"));
        } else if (i != 12) {
            switch (i) {
                case 10:
                    this.homePresenter.setMuted(this.requestRefresh);
                    break;
                case 11:
                    this.homePresenter.setRepeat(this.requestRefresh);
                    break;
                case 2:
                    // The account page is there only while the pager keeps its third page.
                    if (this.pagerAdapter.pageCount > 2) {
                        this.viewPager.setCurrentItem(2);
                    }
                    break;
            }
        } else {
            this.homePresenter.setShuffle(this.requestRefresh);
        }
        // Offer the rate app dialog when its state asks for it, or after a well rated trip.
        SPManager sPManager = this.spManager;
        int rateAppState = sPManager.preferences.getInt("RateAppState", -1);
        if (rateAppState != -1) {
            if (rateAppState == 0 || rateAppState != 1 && (rateAppState != 2 || sPManager.preferences.getInt("RateAppRemindCount", 0) < 5)) {
                return;
            }
        } else {
            // When no state was ever stored, the decision falls to the last entry in the stored
            // trip feedback list.
            List list = sPManager.getTripFeedbacks();
            // A missing or empty list returns. So does a last face answer below 4, so an answer of
            // 3 returns while 4 or 5 goes on to offer the dialog.
            if (list == null || list.isEmpty() || ((TripFeedbackData) list.get(list.size() - 1)).getFaceAnswer() < 4) {
                return;
            }
            // Storing state 1 means later calls show the dialog straight from the stored state,
            // without checking the feedback again.
            sPManager.putRateAppState(1);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        SPManager manager = AppComponent.get(this).getSessionManager();
        RateAppListener rateAppListener = new RateAppListener(this, manager);
        RateAppDialogBuilder rateAppDialogBuilder = new RateAppDialogBuilder();
        rateAppDialogBuilder.listener = rateAppListener;
        // The builder only receives its listener here; showing it is handed to
        // HandsetUtils.runOnHandler with the fragment manager.
        HandsetUtils.runOnHandler(this, rateAppDialogBuilder, supportFragmentManager);
    }

    /**
     * A booking URI is one whose path is /my-booking or lies under it, as for the manage-booking
     * links.
     */
    public static boolean isBookingUri(Uri uri) {
        return CoroutineLauncher.isManageBookingLink(uri);
    }

    /**
     * Draws the hamburger glyph from an icon font in the assets, in white at the normal icon size,
     * as the up indicator. onDrawerClosed calls this again to put the icon back.
     * Typeface.createFromAsset throws if the font file is missing.
     */
    public final void setupToolbarIcon() {
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "fonts/rc-icons-outlined.ttf");
        IconDrawable iconDrawable = new IconDrawable(this, getString(com.syralor.datepickernew.R.string.rcicons_outlined_hamburger), createFromAsset);
        iconDrawable.setColorResource(com.syralor.datepickernew.R.color.white);
        iconDrawable.setTextSizeResource(com.syralor.datepickernew.R.dimen.rc_icon_text_normal_text_size);
        ActionBar supportActionBar = getSupportActionBar();
        // With no action bar installed, the drawable is built but never shown.
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(iconDrawable);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * requestedFragment takes the same page codes that handleIntent dispatches on. Both extras are read back in
     * onCreate.
     */
    public static Intent createFragmentIntent(Context context, int requestedFragment, boolean requestRefresh) {
        // Fills the two extras that onCreate reads back. FLAG_ACTIVITY_CLEAR_TOP removes any
        // activities above an existing HomeActivity in the task.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("extra.requested_fragment", requestedFragment);
        intent.putExtra("extra.request_refresh", requestRefresh);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Asks for page 0 and leaves out the refresh extra, so requestRefresh reads as false. The
     * Search parcel and the highlight flag are read in initialise and passed to the
     * HomePagerAdapter; a null search simply leaves that extra out.
     */
    public static Intent createSearchIntent(Context context, Search search, boolean highlightDriver) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("extra.requested_fragment", 0);
        if (search != null) {
            intent.putExtra("extra.search", search);
        }
        intent.putExtra("extra.highlight_driver", highlightDriver);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public final void emitRefresh() {
        this.hubEvents.emit(new Object());
    }

    @Override
    public final ValueSubject<Object> getHubEvents() {
        return this.hubEvents;
    }

    /**
     * Makes the same presenter call as page code 10, with the refresh flag forced to false.
     */
    @Override
    public final void openHome() {
        this.homePresenter.setMuted(false);
    }

    /**
     * Returns SEARCH in every case, whichever page is showing.
     */
    public final AppState.BookingFlowStep getPageType() {
        return AppState.BookingFlowStep.SEARCH;
    }

    /**
     * Restores the hamburger indicator once the drawer has closed.
     */
    @Override
    public void onDrawerClosed(View view) {
        setupToolbarIcon();
    }

    @Override
    public void onDrawerSlide(View view, float offset) {
    }

    @Override
    public void onDrawerStateChanged(int state) {
    }

    /**
     * Returns the android.R.id.content frame. initialise takes its root view to attach the window
     * insets listener.
     */
    @Override
    public final ViewGroup getContentView() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    /**
     * Can run more than once: from onCreate when the hello response is fresh, from
     * onHelloFinishedAfterTimeout, and for request code 18 in onActivityResult. Each run rebuilds
     * the adapter, the toolbar content and the presenter, then calls handleIntent again with
     * getIntent().
     */
    public final void initialise() {
        super.registerLoginStatusChangeListener(this);
        // Reset the cached components.
        AppComponent.reset();
        AppDatabase.Companion.reset();
        this.spManager = AppComponent.get(this).getSessionManager();
        // The analytics logger comes from AppDatabase.Companion, which was reset just above.
        this.analytics = ((AppLogger) AppDatabase.Companion.getInstance(this)).getAnalytics();
        this.sessionManager = AppComponent.get(this).getSessionManager();
        this.featureFlags = AppComponent.get(this).experimentsModule().getExperiments();
        AppComponent componentProvider = AppComponent.get(this);
        this.pageViewTracker = componentProvider.getAnalytics();
        // The hello response comes from the application-level store. When it is null, the
        // country-of-residence check is skipped completely.
        Hello hello = AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get();
        if (hello != null) {
            boolean shouldShowGeoOnBoardingScreen = hello.shouldShowGeoOnBoardingScreen();
            // The dialog needs five things: the opt-in preference (true by default), no logged-in
            // user, the hello response asking for it, and an activity that is neither destroyed
            // nor finishing. The preference is set to false right after showing, so the dialog
            // appears at most once.
            if (this.spManager.preferences.getBoolean("CountryOfResidenceSelctionOptedIn", true) && !this.sessionManager.isLoggedIn() && shouldShowGeoOnBoardingScreen && !isDestroyed() && !isFinishing()) {
                CountryOfResidenceFragment countryOfResidenceFragment = new CountryOfResidenceFragment();
                // Not cancelable, so the user cannot dismiss it with back or an outside tap.
                countryOfResidenceFragment.setCancelable(false);
                countryOfResidenceFragment.setStyle(1, com.syralor.datepickernew.R.style.Dialog_NoTitle_White);
                countryOfResidenceFragment.show(getSupportFragmentManager(), "COUNTRY_OF_RESIDENCE_DIALOG");
                // commit writes the preference to disk before returning, so the flag is stored
                // before the rest of the setup runs.
                SharedPreferences.Editor edit = this.spManager.editor;
                edit.putBoolean("CountryOfResidenceSelctionOptedIn", false);
                edit.commit();
            }
        }
        boolean booleanExtra = getIntent().getBooleanExtra("extra.highlight_driver", false);
        Search search = (Search) getIntent().getParcelableExtra("extra.search");
        Uri data = getIntent().getData();
        // Only booking URIs give a segment. For /my-booking/ABC123 it is "ABC123"; for other URIs
        // the adapter gets null.
        String lastPathSegment = (data != null && isBookingUri(data)) ? data.getLastPathSegment() : null;
        this.pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), booleanExtra, this.requestedFragment, search, this.requestRefresh, this.featureFlags.isBookingListEnabled(), lastPathSegment, this.sessionManager.isLoggedIn());
        ToggleableSwipeViewPager toggleableSwipeViewPager = (ToggleableSwipeViewPager) findViewById(R.id.main_content);
        this.viewPager = toggleableSwipeViewPager;
        toggleableSwipeViewPager.setAdapter(this.pagerAdapter);
        // With swiping off, pages change only through setCurrentItem calls, such as the ones in
        // handleIntent, onLogoutStarted or the NavigationDelegate.
        this.viewPager.setSwipeEnabled(false);
        // Removing the listener first keeps repeated initialise runs from registering this
        // activity twice on the same pager.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        // Keeps pages within three positions of the current one attached, so moving between the
        // home pages does not recreate them.
        this.viewPager.setOffscreenPageLimit(3);
        ComposeView composeView = (ComposeView) findViewById(R.id.compose_toolbar);
        // The toolbar is Compose content drawn by ToolbarContent with this activity;
        // onPageSelected shows or hides this same view.
        composeView.setContent(new ComposableLambda(2101961641, new ToolbarContent(this), true));
        View rootView = getContentView().getRootView();
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.nav_bottom_view);
        // Window insets on the root view are applied through a RootInsetsListener that holds the
        // bottom navigation view.
        RootInsetsListener rootInsetsListener = new RootInsetsListener(bottomNavigationView, 1);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, rootInsetsListener);
        // Has to exist before the NavigationDelegate below is built, because the delegate is given
        // this subject.
        this.navigationEvents = new ValueSubject<>();
        ChangedFlagsKt.handleDeepLinkIntent(this);
        LoginStore loginState = AppComponent.get(this).loginModule().getLoginStore();
        MyBookingsTrackerImpl myBookingsTrackerImpl = new MyBookingsTrackerImpl(componentProvider.getAnalytics());
        // The config is built here, while the screen is being set up. When it is null, the
        // presenter gets an empty help URL.
        Config build = new ConfigRepository(new RetrofitBffClientWrapper(componentProvider.retrofitBffClient()), new DataStoreConfigStore(this), componentProvider.database(), new CurrencyLoader(this)).build();
        String help = build != null ? build.getUrls().getHelp() : "";
        // The presenter is built from the pager and navigationEvents, so it must come after both.
        // handleIntent below calls into it, so it must come before that call.
        this.homePresenter = new DrawerNavigationPresenter(this, this, myBookingsTrackerImpl, AppComponent.get(this).experimentsModule().getExperiments(), this, loginState, new NavigationDelegate(this, this.viewPager, this.navigationEvents), componentProvider.getAnalytics(), help);
        setupToolbarIcon();
        // Runs last, once the adapter, pager and presenter exist, because handleIntent uses all
        // three.
        handleIntent(getIntent());
    }

    /**
     * Hides the soft keyboard so it does not stay over the opened drawer, and logs the "More"
     * click.
     */
    @Override
    public void onDrawerOpened(View view) {
        HandsetUtils.hideKeyboard(this);
        this.analytics.trackEvent("Home", "More", "Click", "1");
    }

    /**
     * The base class handles the late hello result first; initialise then builds the screen that
     * onCreate left unbuilt.
     */
    @Override
    public final void onHelloFinishedAfterTimeout(boolean success) {
        super.onHelloFinishedAfterTimeout(success);
        initialise();
    }

    @Override
    public final void onHintRequired() {
    }

    @Override
    public final void onLoginFinished(String error, boolean success) {
    }

    @Override
    public final void onLoginNeedsVerification(Login login) {
    }

    @Override
    public final void onLoginStarted() {
    }

    @Override
    public final void onLogoutFinished() {
        // Rebuilds the drawer menu for the logged-out state.
        this.homePresenter.resetMenu();
    }

    /**
     * Cuts the pager to two pages when it has any other count. If the current item was 1, posting
     * SetCurrentPageRunnable with 1 reselects it after notifyDataSetChanged. If it was 2, then 2 +
     * 1 > 2, so nothing is posted and the pager settles on its own.
     */
    @Override
    public final void onLogoutStarted() {
        if (2 != this.pagerAdapter.pageCount) {
            int currentItem = this.viewPager.getCurrentItem();
            HomePagerAdapter homePagerAdapter = this.pagerAdapter;
            homePagerAdapter.pageCount = 2;
            homePagerAdapter.notifyDataSetChanged();
            if (currentItem + 1 <= 2) {
                this.viewPager.post(new SetCurrentPageRunnable(this, currentItem));
            }
        }
    }

    /**
     * A null credential means nothing was picked, so there is no tracking and no login. Otherwise
     * the saved id and password go straight into a login request.
     */
    @Override
    public final void onCredentialResult(Credential credential) {
        if (credential != null) {
            this.analytics.trackEvent("PasswordManager", "FindLogin", "Click", "1");
            doLoginRequest(credential.getId(), credential.getPassword());
        }
    }

    /**
     * Assumes the adapter's searchFragment holds a SearchFormFragment; the cast throws if it holds
     * some other type, and a null value fails when its dateTimeView is read.
     */
    @Override
    public final SearchFormDateAndTimeView getDateRangeListener() {
        Object value = this.pagerAdapter.searchFragment.getValue();
        return ((SearchFormFragment) value).dateTimeView;
    }

    /**
     * Records the chosen index, logs it with the index as the event label, and makes the same
     * presenter stop call as page code 0.
     */
    @Override
    public final void onDashboardSelected(int i) {
        this.dashboardIndex = i;
        this.dashboardChosen = true;
        this.analytics.trackEvent("Hub", "Dashboard", String.valueOf(i), "1");
        this.homePresenter.stop();
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Request code 18 rebuilds the whole screen through initialise. Code 120 is passed on to the
     * fragments. Codes 213, 1001, 2001 and 3001 are swallowed. Codes 1213, 9003 and 10001 show an
     * error snackbar only for one matching result code each: for example, 1213 with result 2 shows
     * the no-phone message and any other result shows nothing. All other codes go to the base
     * class.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 18:
                initialise();
                break;
            case 120:
                // Every fragment the manager holds receives the result, including fragments that
                // are not on screen.
                if (!getSupportFragmentManager().getFragments().isEmpty()) {
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        fragment.onActivityResult(requestCode, resultCode, intent);
                    }
                }
                break;
            case 213:
            case 1001:
            case 2001:
            case 3001:
                // These results need no handling here.
                break;
            case 1213:
                if (resultCode == 2) {
                    showErrorSnackbar(com.syralor.datepickernew.R.string.androidp_preload_generic_error_message_improved_no_phone);
                }
                break;
            case 9003:
                if (resultCode == 9003) {
                    showErrorSnackbar(com.syralor.datepickernew.R.string.androidp_preload_generic_error_message);
                }
                break;
            case 10001:
                if (resultCode == 1001) {
                    showErrorSnackbar(com.syralor.datepickernew.R.string.androidp_preload_crm_emailRegistered);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * Back first closes add-booking, then an open left drawer, and only then falls through to the
     * default behaviour. popBackStack is queued and runs asynchronously, after this method
     * returns.
     */
    @Override
    public final void onBackPressed() {
        if (hasFragment(AddBookingFragment.class)) {
            if (hasFragment(AddBookingFragment.class)) {
                // Pop the top back stack entry.
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.popBackStack();
            }
            // After add-booking is popped, the presenter's release call runs, the same call used
            // for page code 1 and by returnToHome.
            this.homePresenter.release();
        } else {
            DrawerNavigationPresenter drawerNavigationPresenter = this.homePresenter;
            if (drawerNavigationPresenter != null) {
                DrawerLayout drawerLayout = drawerNavigationPresenter.drawerLayout;
                if (drawerLayout != null) {
                    // Closing the drawer uses up this back press, so the activity is not finished.
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        DrawerLayout drawerLayout2 = this.homePresenter.drawerLayout;
                        if (drawerLayout2 != null) {
                            drawerLayout2.closeDrawers();
                            return;
                        }
                        return;
                    }
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Attribution requests are sent from here, before the screen is built. Both the booking-URI
     * page override and the choice between initialise and waiting for the hello response come at
     * the end.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // Window features have to be requested before content is added, so this comes ahead of
        // super.onCreate.
        requestWindowFeature(13);
        super.onCreate(bundle);
        ChangedFlagsKt.setStatusBarColor(this, false, ContextCompat.getColor(this, android.R.color.transparent));
        Intent intent = getIntent();
        // Missing extras give false, -1 and false. handleIntent later treats -1 as the search
        // page.
        this.showDeactivateBanner = intent.getBooleanExtra("extra.show_deactivate_banner", false);
        this.requestedFragment = intent.getIntExtra("extra.requested_fragment", -1);
        this.requestRefresh = intent.getBooleanExtra("extra.request_refresh", false);
        // All link handling below applies only when the launch intent carries a data URI.
        if (getIntent() != null && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            // Any link with an "enabler" query parameter is forwarded to a browser. The activity
            // itself keeps starting.
            boolean contains = data.getQueryParameterNames().contains("enabler");
            AppDatabase.Companion appDatabase = AppDatabase.Companion;
            if (contains) {
                // Open affiliate links in a browser.
                Intent data2 = new Intent().setAction("android.intent.action.VIEW").addCategory("android.intent.category.BROWSABLE").setData(Uri.fromParts("http", "", null));
                Intent data3 = new Intent().setAction("android.intent.action.VIEW").addCategory("android.intent.category.BROWSABLE").setData(data);
                data3.setSelector(data2);
                try {
                    startActivity(data3);
                } catch (ActivityNotFoundException e) {
                    String message = e.getMessage() + " Failed to open affiliate link: " + data;
                    ((AppLogger) appDatabase.getInstance(this)).getAnalytics().logError(message, false);
                }
            }
            String uri = data.toString();
            // Attribution needs three things: a URI with the "carhire" scheme or the listed
            // authority, the text "rcid" somewhere in the URI (case-sensitive), and an attribution
            // already known to the Adjust SDK.
            if (uri != null && !StringsKt.isBlank(uri) && ("carhire".equals(data.getScheme()) || "59l3.adj.st".equals(data.getAuthority()))) {
                String uri2 = data.toString();
                if (uri2 != null && StringsKt.contains(uri2, "rcid", false) && Adjust.getAttribution() != null) {
                    RequestService requestComponent = AppComponent.get(this).getRequestComponent();
                    HelloModule settingsComponent = AppComponent.get(this).helloModule();
                    SessionCookieManager sessionCookieManager = new SessionCookieManager(this);
                    AnalyticsLogger analyticsTracker = ((AppLogger) appDatabase.getInstance(this)).getAnalytics();
                    String uuid = AppComponent.get(this).getSessionManager().getUniqueId();
                    AttributionAnalytics attributionAnalytics = new AttributionAnalytics(requestComponent, settingsComponent, sessionCookieManager, analyticsTracker, uuid);
                    // A launch count of 1 marks this as the first launch, which the request below
                    // reports as "Install" rather than "Open".
                    boolean firstLaunch = this.mRCApplication.getLaunchCount() == 1;
                    AdjustAttribution attribution = Adjust.getAttribution();
                    String uri3 = data.toString();
                    if (uri3 != null && !StringsKt.isBlank(uri3) && ("carhire".equals(data.getScheme()) || "59l3.adj.st".equals(data.getAuthority()))) {
                        String uri4 = data.toString();
                        if (uri4 != null && StringsKt.contains(uri4, "rcid", false)) {
                            String adjustDeeplink = data.getQueryParameter("adjust_deeplink");
                            Uri parse = adjustDeeplink != null ? Uri.parse(adjustDeeplink) : null;
                            if (parse == null) {
                                parse = data;
                            }
                            String path = parse.getPath();
                            // An opaque parsed URI has no path, so the raw adjust_deeplink string
                            // is used as the path.
                            if (path == null) {
                                path = adjustDeeplink;
                            }
                            String rcid = parse.isHierarchical() ? parse.getQueryParameter("rcid") : data.getQueryParameter("rcid");
                            // The affiliate request is sent only when both the path and the rcid
                            // are non-empty; otherwise only the launch count below is updated.
                            if (path != null && !path.isEmpty() && rcid != null && !rcid.isEmpty()) {
                                // A null network, campaign, ad group or creative becomes an empty
                                // string, so the request never carries nulls.
                                String network = attribution.network;
                                if (network == null) {
                                    network = "";
                                }
                                String campaign = attribution.campaign;
                                if (campaign == null) {
                                    campaign = "";
                                }
                                String adgroup = attribution.adgroup;
                                if (adgroup == null) {
                                    adgroup = "";
                                }
                                String creative = attribution.creative;
                                if (creative == null) {
                                    creative = "";
                                }
                                String installType = firstLaunch ? "Install" : "Open";
                                Hello hello = settingsComponent.getHelloStore().get();
                                String cor = hello != null ? hello.getCOR() : null;
                                if (cor == null) {
                                    cor = "";
                                }
                                String osVersion = String.valueOf(Build.VERSION.SDK_INT);
                                String seedFromCookie = SessionCookieManager.Companion.getSeedFromCookie(sessionCookieManager.getSeedIdCookie());
                                // The subscription is added to the AttributionAnalytics disposable
                                // bag, so disposing that bag cancels the pending request.
                                Single sendAffiliate = requestComponent.sendAffiliate(new AffiliateRequest(installType, rcid, cor, osVersion, uuid, seedFromCookie, path, network, campaign, adgroup, creative));
                                ResultHandler resultHandler = new ResultHandler(attributionAnalytics);
                                ConsumerSingleObserver callbackObserver = new ConsumerSingleObserver(new FunctionConsumer(17, resultHandler), new ErrorHandler(15, new SuccessHandler(attributionAnalytics)));
                                sendAffiliate.subscribe(callbackObserver);
                                DisposableBag disposable = attributionAnalytics.disposable;
                                disposable.add(callbackObserver);
                            }
                        }
                    }
                    // The encrypted launch count goes up by one whenever the outer Adjust
                    // condition holds, even when no affiliate request was sent.
                    SyraLorApp syraLorApp = this.mRCApplication;
                    int launchCount = syraLorApp.getLaunchCount() + 1;
                    SecureSPManager secureSPManager = syraLorApp.secureSPManager;
                    secureSPManager.putEncryptedString("app_stat.launch_count.vadjust", String.valueOf(launchCount));
                }
            }
            // The PPC link is only tracked when no referrer was tracked.
            boolean referrerTracked = false;
            // A referrer is tracked only when the intent carries the REFERRER extra and the URI
            // has no "ppc" text but matches one of the location or home words in the pattern.
            if (getIntent().hasExtra("android.intent.extra.REFERRER")) {
                Pattern compile = Pattern.compile("(airport|city|region|district|country|cor|Home.do|home.do)");
                String uri5 = data.toString();
                if (uri5 == null) {
                    uri5 = "";
                }
                if (uri5.length() > 0 && !StringsKt.contains(uri5, "ppc", false) && compile.matcher(uri5).find()) {
                    RequestService requestComponent2 = AppComponent.get(this).getRequestComponent();
                    HelloModule settingsComponent2 = AppComponent.get(this).helloModule();
                    SessionCookieManager sessionCookieManager2 = new SessionCookieManager(this);
                    AnalyticsLogger analyticsTracker2 = ((AppLogger) appDatabase.getInstance(getApplicationContext())).getAnalytics();
                    String uuid2 = AppComponent.get(this).getSessionManager().getUniqueId();
                    AttributionAnalytics attributionAnalytics2 = new AttributionAnalytics(requestComponent2, settingsComponent2, sessionCookieManager2, analyticsTracker2, uuid2);
                    String mCode;
                    // The country code comes from the API header provider, with "a0" used when it
                    // has no country.
                    if (ApiHeaderProvider.create(this).getmCOR() != null) {
                        mCode = ApiHeaderProvider.create(this).getmCOR().getmCode();
                    } else {
                        mCode = "a0";
                    }
                    String stringExtra = getIntent().getStringExtra("android.intent.extra.REFERRER");
                    String referrer = stringExtra == null ? "" : stringExtra;
                    Pattern compile2 = Pattern.compile("(airport|city|region|district|country|cor|Home.do|home.do)");
                    String uri6 = data.toString();
                    String uriText = uri6 != null ? uri6 : "";
                    if (uriText.length() > 0 && !StringsKt.contains(uriText, "ppc", false) && compile2.matcher(uriText).find()) {
                        String path2 = data.getPath();
                        String seedFromCookie = SessionCookieManager.Companion.getSeedFromCookie(sessionCookieManager2.getSeedIdCookie());
                        // The request uses the URI path, with an empty string when there is none,
                        // plus the referrer extra and the seed read from the session cookie.
                        Single sendReferrer = requestComponent2.sendReferrer(new ReferrerRequest(path2 == null ? "" : path2, mCode, referrer, seedFromCookie, uuid2));
                        ReferrerResultHandler referrerResultHandler = new ReferrerResultHandler(attributionAnalytics2);
                        ConsumerSingleObserver callbackObserver2 = new ConsumerSingleObserver(new FunctionConsumer(18, referrerResultHandler), new ErrorHandler(16, new ReferrerErrorHandler(attributionAnalytics2)));
                        sendReferrer.subscribe(callbackObserver2);
                        DisposableBag disposable2 = attributionAnalytics2.disposable;
                        disposable2.add(callbackObserver2);
                    }
                    // Set whenever the outer referrer condition held, so a URI that matched it
                    // never also gets PPC tracking.
                    referrerTracked = true;
                }
            }
            if (!referrerTracked) {
                String uri7 = data.toString();
                if (uri7 == null) {
                    uri7 = "";
                }
                // PPC tracking needs the text "ppc" and the expected host text both to appear in
                // the URI. Every missing query parameter is sent as an empty string.
                if (uri7.length() > 0 && StringsKt.contains(uri7, "ppc", false) && StringsKt.contains(uri7, "carhire.example", false)) {
                    RequestService requestComponent3 = AppComponent.get(this).getRequestComponent();
                    HelloModule settingsComponent3 = AppComponent.get(this).helloModule();
                    SessionCookieManager sessionCookieManager3 = new SessionCookieManager(this);
                    AnalyticsLogger analyticsTracker3 = ((AppLogger) appDatabase.getInstance(getApplicationContext())).getAnalytics();
                    String uuid3 = AppComponent.get(this).getSessionManager().getUniqueId();
                    AttributionAnalytics attributionAnalytics3 = new AttributionAnalytics(requestComponent3, settingsComponent3, sessionCookieManager3, analyticsTracker3, uuid3);
                    String uri8 = data.toString();
                    if (uri8 == null) {
                        uri8 = "";
                    }
                    if (uri8.length() > 0 && StringsKt.contains(uri8, "ppc", false) && StringsKt.contains(uri8, "carhire.example", false)) {
                        String label = data.getQueryParameter("label");
                        if (label == null) {
                            label = "";
                        }
                        String ppcPlacement = data.getQueryParameter("ppc_placement");
                        if (ppcPlacement == null) {
                            ppcPlacement = "";
                        }
                        String ppcTarget = data.getQueryParameter("ppc_target");
                        if (ppcTarget == null) {
                            ppcTarget = "";
                        }
                        String ppcParam1 = data.getQueryParameter("ppc_param1");
                        if (ppcParam1 == null) {
                            ppcParam1 = "";
                        }
                        String ppcParam2 = data.getQueryParameter("ppc_param2");
                        if (ppcParam2 == null) {
                            ppcParam2 = "";
                        }
                        String aceid = data.getQueryParameter("aceid");
                        if (aceid == null) {
                            aceid = "";
                        }
                        String adposition = data.getQueryParameter("adposition");
                        if (adposition == null) {
                            adposition = "";
                        }
                        String ppcNetwork = data.getQueryParameter("ppc_network");
                        if (ppcNetwork == null) {
                            ppcNetwork = "";
                        }
                        String feeditemid = data.getQueryParameter("feeditemid");
                        if (feeditemid == null) {
                            feeditemid = "";
                        }
                        String ppcTargetid = data.getQueryParameter("ppc_targetid");
                        if (ppcTargetid == null) {
                            ppcTargetid = "";
                        }
                        String locPhysicalMs = data.getQueryParameter("loc_physical_ms");
                        Integer physical;
                        int locationPhysical;
                        // The location parameters are parsed as integers, with 0 when they are
                        // missing or not numeric. For example, "1007" gives 1007 and "abc" gives
                        // 0.
                        if (locPhysicalMs != null && (physical = StringsKt.toIntOrNull(locPhysicalMs)) != null) {
                            locationPhysical = physical;
                        } else {
                            locationPhysical = 0;
                        }
                        String locInterestMs = data.getQueryParameter("loc_interest_ms");
                        int locationInterest = 0;
                        if (locInterestMs != null) {
                            Integer interest = StringsKt.toIntOrNull(locInterestMs);
                            if (interest != null) {
                                locationInterest = interest;
                            }
                        }
                        String ppcDevice = data.getQueryParameter("ppc_device");
                        if (ppcDevice == null) {
                            ppcDevice = "";
                        }
                        String ppcDevicemodel = data.getQueryParameter("ppc_devicemodel");
                        if (ppcDevicemodel == null) {
                            ppcDevicemodel = "";
                        }
                        String affiliateCode = data.getQueryParameter("affiliateCode");
                        if (affiliateCode == null) {
                            affiliateCode = "";
                        }
                        String preflang = data.getQueryParameter("preflang");
                        if (preflang == null) {
                            preflang = "";
                        }
                        String prefcurrency = data.getQueryParameter("prefcurrency");
                        if (prefcurrency == null) {
                            prefcurrency = "";
                        }
                        String adplat = data.getQueryParameter("adplat");
                        if (adplat == null) {
                            adplat = "";
                        }
                        String adcamp = data.getQueryParameter("adcamp");
                        if (adcamp == null) {
                            adcamp = "";
                        }
                        String adco = data.getQueryParameter("adco");
                        if (adco == null) {
                            adco = "";
                        }
                        String cor = data.getQueryParameter("cor");
                        if (cor == null) {
                            cor = "";
                        }
                        String seedFromCookie = SessionCookieManager.Companion.getSeedFromCookie(sessionCookieManager3.getSeedIdCookie());
                        Single sendPpc = requestComponent3.sendPpc(new PpcRequest(label, ppcPlacement, ppcTarget, ppcParam1, ppcParam2, aceid, adposition, ppcNetwork, feeditemid, ppcTargetid, locationPhysical, locationInterest, ppcDevice, ppcDevicemodel, affiliateCode, preflang, prefcurrency, adplat, adcamp, adco, cor, seedFromCookie, uuid3));
                        PpcResultHandler ppcResultHandler = new PpcResultHandler(attributionAnalytics3);
                        ConsumerSingleObserver callbackObserver3 = new ConsumerSingleObserver(new FunctionConsumer(19, ppcResultHandler), new ErrorHandler(17, new PpcErrorHandler(attributionAnalytics3)));
                        sendPpc.subscribe(callbackObserver3);
                        DisposableBag disposable3 = attributionAnalytics3.disposable;
                        disposable3.add(callbackObserver3);
                    }
                }
            }
            // A booking URI opens the bookings page (code 1), replacing whatever page the extras
            // asked for.
            if (isBookingUri(data)) {
                this.requestedFragment = 1;
            }
        }
        // When the stored hello response needs refreshing, initialise is not called here; the
        // screen is built later in onHelloFinishedAfterTimeout.
        if (HelloRequester.needsRefresh(AppComponent.get(this).helloModule().getHelloStore().get())) {
            handleHelloTimeout();
        } else {
            initialise();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    /**
     * getIntent() keeps returning the original launch intent, because setIntent is not called, so
     * initialise would still read the old extras. This intent only feeds handleIntent and the
     * booking check below.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        Uri data = intent.getData();
        ChangedFlagsKt.notifyAdjustUrl(getApplicationContext(), data);
        Uri data2 = intent.getData();
        // A booking link ends this instance and starts a fresh one. Its onCreate then picks page 1
        // through isBookingUri, and a booking URI also gives the adapter its booking reference.
        if (data2 != null && isBookingUri(data2)) {
            finish();
            // The restart intent carries only the URI and no extras, so the new instance reads -1
            // and false before the booking URI sets page 1.
            Intent restartIntent = new Intent(this, HomeActivity.class);
            restartIntent.setData(data2);
            startActivity(restartIntent);
        }
    }

    /**
     * The home button closes add-booking or a BaseToolbarFragment screen first. Only when neither is
     * present does it open the drawer on the "more" entry. It returns true for the home button in
     * every case.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (hasFragment(AddBookingFragment.class)) {
            if (hasFragment(AddBookingFragment.class)) {
                // Pop the top back stack entry.
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.popBackStack();
            }
            // After add-booking is popped, the presenter's release call runs, as in onBackPressed.
            this.homePresenter.release();
        } else if (hasFragment(BaseToolbarFragment.class)) {
            if (hasFragment(BaseToolbarFragment.class)) {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                supportFragmentManager2.popBackStack();
            }
        } else {
            // The menu is rebuilt and the "more" navigation is tracked before the drawer opens. If
            // the presenter has no drawer layout, nothing opens but true is still returned.
            this.homePresenter.resetMenu();
            DrawerNavigationPresenter drawerNavigationPresenter = this.homePresenter;
            drawerNavigationPresenter.trackNavigation("more");
            DrawerLayout drawerLayout = drawerNavigationPresenter.drawerLayout;
            if (drawerLayout != null) {
                // Throws IllegalArgumentException when the layout has no drawer on the left.
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
        return true;
    }

    @Override
    public final void onPageSelected(int i) {
        // View.VISIBLE is 0 and View.GONE is 8, so the Compose toolbar shows only on page 0.
        int toolbarVisibility;
        if (i == 0) {
            toolbarVisibility = 0;
        } else {
            toolbarVisibility = 8;
        }
        findViewById(R.id.compose_toolbar).setVisibility(toolbarVisibility);
        // The page view is named "bookingList" or "bookingList_legacy", depending on the booking
        // list flag.
        if (i == 1) {
            this.pageViewTracker.trackPageView(new PageViewEvent(new PageViewParameters(this.featureFlags.isBookingListEnabled() ? "bookingList" : "bookingList_legacy")));
        }
        // Leaving page 1 cancels requests 64, 79 and 80; leaving page 2 clears the booking and
        // cancels 41 and 38. Selecting page 0 does both. Selecting page 1 only clears the booking
        // and cancels 41 and 38, and page 2 only cancels 64, 79 and 80.
        if (i != 1) {
            cancelRequest(64);
            cancelRequest(79);
            cancelRequest(80);
        }
        if (i != 2) {
            // The booking is cleared and the session data saved only when a booking is present, so
            // pages without one cause no write.
            if (AppState.get(this) != null && AppState.get(this).booking != null) {
                AppState.get(this).booking = null;
                AppState.saveBookingSessionData(this, AppState.get(this));
            }
            cancelRequest(41);
            cancelRequest(38);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final ValueSubject<TripTabData> getNavigationEvents() {
        // Null until initialise has created the subject.
        return this.navigationEvents;
    }

    @Override
    public final void returnToHome() {
        // Makes the same presenter release call used for page code 1 and after add-booking is
        // closed.
        this.homePresenter.release();
    }

    @Override
    public final String getAnalyticsKey() {
        // Returns null, so no analytics key is given for this screen.
        return null;
    }

    @Override
    public final int getLayoutResource() {
        // Layout used by the base activity. It holds the views this class looks up: the
        // main_content pager, compose_toolbar, nav_bottom_view and home_fragment_container.
        return R.layout.activity_home;
    }

    @Override
    public final LayoutInflater getLayoutInflater() {
        return super.getLayoutInflater();
    }
}
