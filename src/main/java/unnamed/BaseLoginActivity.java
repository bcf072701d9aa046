/*
 * Base activity for screens that sign a user in or out and share one toolbar, loading-overlay and
 * snackbar setup. onCreate picks the theme, inflates the subclass layout and configures the
 * toolbar from overridable hooks. A login first needs a hello token; without one, a hello round
 * trip runs first. The login reply then leads to a user request, and every stage is reported to
 * the registered LoginStatusListeners. The credentials in mSecure and the code in
 * requestCodeFromHello carry state across these asynchronous callbacks. Logout clears session and
 * secure storage synchronously, then clears CRM data on a background task before reporting
 * completion.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.syralor.datepickernew.R;
import com.syralor.handset.account.AccountCreateActivity;
import com.syralor.handset.account.AccountForgotPasswordActivity;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.model.response.Supplier;
import com.syralor.handset.model.response.User;
import com.syralor.handset.provider.RCContentProvider;
import com.syralor.handset.search.ExtrasProtectionBaseView;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.ui.activities.login.SplashActivity;
import com.syralor.handset.utils.DialogWithTextAndTwoButtons;
import com.syralor.handset.utils.SecureSPManager;
import com.syralor.network.controller.RequestController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Requests and dialogs call back into this activity through the implemented interfaces: menu
 * clicks, hello results, upgrade-dialog buttons and the account-blocked dialog's OK or cancel.
 * Each callback is routed by a request or action code.
 */
public abstract class BaseLoginActivity extends SyraLorBaseActivity implements Toolbar.OnMenuItemClickListener, HelloRequester.HelloCallback, ConfirmDialogFragment.ConfirmDialogListener, DialogWithTextAndTwoButtons.ResultListener {
    /**
     * Action ids passed to the upgrade dialogs; onLeftClicked and onRightClicked compare against
     * them to tell the optional upgrade from the forced one.
     */
    private static final int DIALOG_ACTION_FORCE_UPGRADE = 122;
    private static final int DIALOG_ACTION_UPGRADE = 121;
    private static final String TAG = "jh4";
    private static IdlingListener sIdlingNotificationListener;
    /**
     * Request code given to the account-blocked dialog; OnDialogOkListener and
     * OnDialogCancelListener act only when the dialog returns this code.
     */
    private static int ACCOUNT_BLOCKED_REQUEST_CODE = 1;
    protected static final String INTENT_EXTRA_CURRENCY = "currency";
    protected static final int NO_WINDOW_FEATURE = -1;
    /**
     * Zero serves as the "no resource" value the toolbar hooks return. It also equals View.VISIBLE
     * where it is passed to setVisibility, and is the loop start in unbindDrawables.
     */
    protected static final int RESID_NOK = 0;
    /**
     * Created in onCreate and cleared in onStop, so subclasses can only add to it between those
     * callbacks.
     */
    protected DisposableBag disposable;
    /**
     * True from onCreate and onResume, false after onPause or onSaveInstanceState;
     * handleHelloTimeout shows its loading overlay only while this is true.
     */
    protected boolean mIsFocused;
    protected View mLoadingContainer;
    /**
     * Created lazily on first registration and stays null until then, which is why every notify
     * method checks for null.
     */
    private ArrayList<LoginStatusListener> mLoginStatusChangeListeners;
    protected View mMainContent;
    protected SyraLorApp mRCApplication;
    /**
     * Credentials from the latest doLoginRequest, kept so helloSuccess can send the login once a
     * deferred hello answers.
     */
    private Secure mSecure;
    protected Toolbar mToolbar;
    public BackPressedListener onBackPressedListener;
    /**
     * Hello request code saved while an upgrade dialog is open, so the optional-upgrade button can
     * resume that request through helloSuccess.
     */
    private int requestCodeFromHello;
    /**
     * Created at the end of onCreate; logout and handleCrmLoginSuccess dereference it, so they
     * must not run before onCreate.
     */
    private SecureSPManager secureSPManager;
    /**
     * Set when the toolbar's home item is handled; onBackPressed reports its negation. It stays
     * true until setWasHomePressed changes it.
     */
    protected boolean wasHomePressed = false;

    public interface LoginStatusListener {
        void onLoginFinished(String error, boolean success);

        void onLoginNeedsVerification(Login login);

        void onLoginStarted();

        void onLogoutFinished();

        void onLogoutStarted();
    }

    public abstract String getAnalyticsKey();

    public abstract int getLayoutResource();

    /**
     * Runs clearCrmData off the main thread and keeps only the application context, so the task
     * does not hold the activity's context. An exception is logged and swallowed, so onPostExecute
     * always runs and logout-finished listeners are notified even when clearing failed.
     */
    public final class LogoutTask extends AsyncTask<Void, Void, Void> {
        public final Context appContext;

        public LogoutTask(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @Override
        public final Void doInBackground(Void... params) {
            try {
                RCContentProvider.clearCrmData(this.appContext);
                return null;
            } catch (Exception e) {
                Logger.log(BaseLoginActivity.TAG, e.getMessage(), true);
                return null;
            }
        }

        @Override
        public final void onPostExecute(Void result) {
            BaseLoginActivity.this.finishLogout();
        }
    }

    /**
     * Uses commit rather than apply, so the secure values are gone before the background task
     * starts.
     */
    private void clearSecurePreferencesOnSignOut() {
        this.secureSPManager.preferences.edit().clear().commit();
    }

    /** Whether this is the splash screen, which keeps its own theme. */
    private boolean isSplash() {
        return this instanceof SplashActivity;
    }

    /**
     * Called before super.onCreate and again before setContentView, so the chosen theme applies to
     * the window and to the inflated layout.
     */
    private void setThemeBasedOnExperiment() {
        if (ABExperimentChecker.isExperimentActive(this, ExperimentIds.REDESIGN)) {
            setTheme(R.style.AppTheme_RobotoBase);
        } else {
            setTheme(R.style.AppTheme_OpenSans);
        }
    }

    public Toolbar getToolbar() {
        return this.mToolbar;
    }

    public boolean isActivityFocused() {
        return isFocused();
    }

    public SyraLorApp getmRCApplication() {
        return this.mRCApplication;
    }

    public boolean isFocused() {
        return this.mIsFocused;
    }

    /**
     * Accepts a listener but stores nothing, so the static field keeps whatever value it already
     * has.
     */
    public static void setIdlingNotificationListener(IdlingListener idlingNotificationListener) {
    }

    /**
     * Toolbar hooks for subclasses to override. setSupportActionBar skips any part whose hook
     * returns RESID_NOK, except the title, which becomes empty.
     */
    public int getToolbarTitle() {
        return RESID_NOK;
    }

    public int getToolbarTitleColor() {
        return RESID_NOK;
    }

    public int getToolbarSubtitle() {
        return RESID_NOK;
    }

    /**
     * The value is passed directly to setSubtitleTextColor, so an override must return a color
     * value, not a resource id; the same holds for getToolbarTitleColor.
     */
    public int getToolbarSubtitleColor() {
        return RESID_NOK;
    }

    public int getToolbarLogo() {
        return RESID_NOK;
    }

    public int getToolbarLogoDescription() {
        return RESID_NOK;
    }

    public int getToolbarNavigationIcon() {
        return R.drawable.back_arrow_toolbar;
    }

    /**
     * A non-null drawable from this hook replaces the resource icon, because setSupportActionBar
     * applies it after getToolbarNavigationIcon.
     */
    public IconDrawable getToolbarNavigationIconDrawable() {
        return null;
    }

    public int getToolbarNavigationContentDescription() {
        return RESID_NOK;
    }

    public int getToolbarMenu() {
        return RESID_NOK;
    }

    public boolean isStandaloneToolbar() {
        return false;
    }

    public boolean getDisplayHomeAsUpEnabled() {
        return false;
    }

    public int getMainContentContainer() {
        return com.google.android.material.R.id.container;
    }

    public int getLoadingFragmentContainer() {
        return R.id.loadingFragmentContainer;
    }

    /**
     * The returned value is passed straight to supportRequestWindowFeature. The default -1,
     * matching NO_WINDOW_FEATURE, makes onCreate skip the request.
     */
    public int getRequestWindowFeature() {
        return -1;
    }

    public int getStatusBarHeight() {
        return ChangedFlagsKt.getStatusBarHeight(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    public void customizeWindow() {
    }

    /**
     * Returns the connectivity state. When offline it also shows the generic fallback error, so
     * callers only need to bail out on false.
     */
    public boolean checkInternetConnectionAndShowError() {
        boolean isConnected = NetworkChecker.isConnected(this);
        if (!isConnected) {
            showErrorSnackbar(ErrorMessages.getFallbackMessage(this, 0, getString(R.string.androidp_preload_generic_error_message)));
        }
        return isConnected;
    }

    /**
     * Skipped while the activity is finishing or destroyed, or before the application reference is
     * set.
     */
    public void logScreenEvent(String screenName) {
        if (getmRCApplication() != null && !isDestroyed() && !isFinishing()) {
            getmRCApplication().trackScreen(this, screenName);
        }
    }

    /**
     * Order matters: listeners hear logout started first. The session, stored login, loyalty
     * level, five request timestamps and secure preferences are then cleared on the calling
     * thread. Only CRM data is cleared asynchronously, and its task's completion triggers the
     * logout-finished notification.
     */
    public void logout() {
        notifyOnLogoutStarted();
        AppComponentHolder.INSTANCE.get(getApplicationContext()).getSessionManager().clearSession();
        AppComponentHolder.INSTANCE.get(getApplicationContext()).loginModule().getLoginStore().setLogin(null);
        SharedPreferences.Editor editor = AppComponentHolder.INSTANCE.get(getApplicationContext()).getSessionManager().editor;
        editor.remove("RC_USER_LOYALTY_LEVEL");
        editor.commit();
        AppComponentHolder.INSTANCE.get(getApplicationContext()).getSessionManager().clearLastRequestAt(41);
        AppComponentHolder.INSTANCE.get(getApplicationContext()).getSessionManager().clearLastRequestAt(38);
        AppComponentHolder.INSTANCE.get(getApplicationContext()).getSessionManager().clearLastRequestAt(64);
        AppComponentHolder.INSTANCE.get(getApplicationContext()).getSessionManager().clearLastRequestAt(79);
        AppComponentHolder.INSTANCE.get(getApplicationContext()).getSessionManager().clearLastRequestAt(80);
        clearSecurePreferencesOnSignOut();
        new LogoutTask(this).execute(new Void[0]);
    }

    private void finishLogout() {
        notifyOnLogoutFinished();
    }

    /**
     * On success the result comes back through the HelloCallback methods with the same request
     * code. Offline, helloFailure is called at once with that code, so callers see one path either
     * way.
     */
    public void doHello(int requestCode) {
        if (checkInternetConnectionAndShowError()) {
            HelloRequester helloRequester = new HelloRequester();
            getIntent().getStringExtra(INTENT_EXTRA_CURRENCY);
            helloRequester.requestHello(this, this, requestCode);
            return;
        }
        helloFailure(requestCode);
    }

    /**
     * Duplicates, judged by equals, are ignored, so a listener registered twice is notified once.
     */
    public void registerLoginStatusChangeListener(LoginStatusListener loginStatusListener) {
        if (this.mLoginStatusChangeListeners == null) {
            this.mLoginStatusChangeListeners = new ArrayList<>();
        }
        if (!this.mLoginStatusChangeListeners.contains(loginStatusListener)) {
            this.mLoginStatusChangeListeners.add(loginStatusListener);
        }
    }

    public void unregisterLoginStatusChangeListener(LoginStatusListener loginListener) {
        if (this.mLoginStatusChangeListeners != null) {
            this.mLoginStatusChangeListeners.remove(loginListener);
        }
    }

    /**
     * Each notify method iterates the live list, so a listener must not register or unregister
     * from inside a callback; the fail-fast ArrayList iterator would throw.
     */
    private void notifyOnLoginStarted() {
        if (this.mLoginStatusChangeListeners != null) {
            Iterator<LoginStatusListener> it = this.mLoginStatusChangeListeners.iterator();
            while (it.hasNext()) {
                it.next().onLoginStarted();
            }
        }
    }

    /**
     * The parameters are swapped on the way out: listeners receive the error first and the success
     * flag second.
     */
    public void notifyOnLoginFinished(boolean success, String error) {
        if (this.mLoginStatusChangeListeners != null) {
            Iterator<LoginStatusListener> it = this.mLoginStatusChangeListeners.iterator();
            while (it.hasNext()) {
                it.next().onLoginFinished(error, success);
            }
        }
    }

    private void notifyOnLoginNeedsVerification(Login login) {
        if (this.mLoginStatusChangeListeners != null) {
            Iterator<LoginStatusListener> it = this.mLoginStatusChangeListeners.iterator();
            while (it.hasNext()) {
                it.next().onLoginNeedsVerification(login);
            }
        }
    }

    private void notifyOnLogoutStarted() {
        if (this.mLoginStatusChangeListeners != null) {
            Iterator<LoginStatusListener> it = this.mLoginStatusChangeListeners.iterator();
            while (it.hasNext()) {
                it.next().onLogoutStarted();
            }
        }
    }

    private void notifyOnLogoutFinished() {
        if (this.mLoginStatusChangeListeners != null) {
            Iterator<LoginStatusListener> it = this.mLoginStatusChangeListeners.iterator();
            while (it.hasNext()) {
                it.next().onLogoutFinished();
            }
        }
    }

    /**
     * Requires a request token (the session's stored hello). Without one the login is not sent
     * here: a hello call with request code 102 is made instead, and helloSuccess sends the login,
     * with the credentials kept here, once it answers.
     */
    public void doLoginRequest(String email, String password) {
        // Stored before the branch so the deferred path through helloSuccess finds the same
        // credentials.
        this.mSecure = new Secure(email, password);
        if (AppComponentHolder.INSTANCE.get(getApplicationContext()).userManager().hello() != null) {
            // onLoginStarted is sent only on this path; a login deferred behind a hello reaches
            // listeners only through its finish or verification callbacks.
            notifyOnLoginStarted();
            RequestController controller = new RequestController(this, ApiHeaderProvider.getHeaders(this));
            // Experiment data goes with the request only while the LOGIN experiment is active,
            // otherwise null; helloSuccess repeats the same choice.
            if (ABExperimentChecker.isExperimentActive(this, ExperimentIds.LOGIN)) {
                controller.doLoginRequest(this, this.mSecure, this.mRCApplication.getExperiments());
            } else {
                controller.doLoginRequest(this, this.mSecure, null);
            }
        } else {
            doHello(102);
        }
    }

    public void showErrorMessage(String error) {
        showErrorSnackbar(error);
    }

    public void customizeSearchView(SearchView view, boolean iconified, int hintId) {
        view.setIconifiedByDefault(iconified);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // A very large maximum width lets the search field stretch across the toolbar instead of
        // stopping at the default limit.
        view.setMaxWidth(10000);
        TextView searchTextView = (EditText) view.findViewById(com.adyen.threeds2.R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.white));
        searchTextView.setHintTextColor(getResources().getColor(R.color.rc_pale_blue));
        String hint = getString(hintId);
        SpannableString spHint = new SpannableString(hint);
        // The span covers the whole hint.
        spHint.setSpan(new TextAppearanceSpan(this, R.attr.textSubheading), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchTextView.setHint(spHint);
        searchTextView.addTextChangedListener(new SearchTextWatcher());
        // Sets a private TextView field by reflection to change the cursor drawable. Any
        // exception, such as the field being absent, is swallowed so the remaining styling still
        // runs.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchTextView, Integer.valueOf(R.drawable.light_cursor));
        } catch (Exception e) {
        }
        view.findViewById(com.adyen.threeds2.R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.rc_blue));
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // Kept before calling super so the hook-driven setup below can configure this exact
        // toolbar.
        this.mToolbar = toolbar;
        super.setSupportActionBar(this.mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(getDisplayHomeAsUpEnabled());
        }
        int toolbarNavigationIcon = getToolbarNavigationIcon();
        if (toolbarNavigationIcon != 0) {
            // The navigation-icon and subsequent hook calls assume the support action bar exists
            // once super has installed the toolbar; only the up-enabled call is guarded.
            getSupportActionBar().setHomeAsUpIndicator(toolbarNavigationIcon);
        }
        IconDrawable iconDrawable = getToolbarNavigationIconDrawable();
        if (iconDrawable != null) {
            getSupportActionBar().setHomeAsUpIndicator(iconDrawable);
        }
        int resId = getToolbarNavigationContentDescription();
        if (resId != 0) {
            this.mToolbar.setNavigationContentDescription(resId);
        }
        int resId2 = getToolbarLogo();
        if (resId2 != 0) {
            this.mToolbar.setLogo(resId2);
        }
        int resId3 = getToolbarLogoDescription();
        if (resId3 != 0) {
            this.mToolbar.setLogoDescription(resId3);
        }
        int resId4 = getToolbarTitle();
        if (resId4 != 0) {
            setToolbarTitle(resId4);
        } else {
            // With no title resource, an empty title is set so the bar shows no text.
            setToolbarTitle((CharSequence) "");
        }
        int resId5 = getToolbarTitleColor();
        if (resId5 != 0) {
            this.mToolbar.setTitleTextColor(resId5);
        }
        int resId6 = getToolbarSubtitle();
        if (resId6 != 0) {
            this.mToolbar.setSubtitle(resId6);
        }
        int resId7 = getToolbarSubtitleColor();
        if (resId7 != 0) {
            this.mToolbar.setSubtitleTextColor(resId7);
        }
        int menuRes = getToolbarMenu();
        if (menuRes != 0) {
            this.mToolbar.inflateMenu(menuRes);
        }
    }

    public void setToolbarTitle(int titleRes) {
        setToolbarTitle((CharSequence) getString(titleRes));
    }

    /**
     * Nothing happens when there is no support action bar. The footnote appearance spans the whole
     * title, and the inclusive flags make it extend over text inserted at either end.
     */
    public void setToolbarTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            SpannableString spTitle = new SpannableString(title);
            spTitle.setSpan(new TextAppearanceSpan(this, R.attr.textFootnote), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            actionBar.setTitle(spTitle);
        }
    }

    public void setToolbarSubtitle(int subTitle) {
        setToolbarSubtitle((CharSequence) getString(subTitle));
    }

    public void setToolbarSubtitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            SpannableString spTitle = new SpannableString(title);
            spTitle.setSpan(new TextAppearanceSpan(this, R.attr.textFootnote), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            actionBar.setSubtitle(spTitle);
        }
    }

    public void setWasHomePressed(boolean wasHomePressed) {
        this.wasHomePressed = wasHomePressed;
    }

    public Boolean logToAnalyticsOnCreation() {
        return Boolean.TRUE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate creates the window; the splash screen skips
        // both theme calls.
        if (!isSplash()) {
            setThemeBasedOnExperiment();
        }
        super.onCreate(savedInstanceState);
        this.mRCApplication = (SyraLorApp) getApplication();
        if (logToAnalyticsOnCreation().booleanValue()) {
            logScreenEvent(getAnalyticsKey());
        }
        this.mIsFocused = true;
        int requestFeature = getRequestWindowFeature();
        // Window features must be requested before setContentView, which is why this precedes the
        // layout inflation below.
        if (requestFeature != -1) {
            supportRequestWindowFeature(requestFeature);
        }
        customizeWindow();
        if (getLayoutResource() != 0) {
            if (!isSplash()) {
                setThemeBasedOnExperiment();
            }
            setContentView(getLayoutResource());
        }
        // A standalone toolbar found in the layout is left alone instead of becoming the action
        // bar; the subclass manages it itself.
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
        if (toolbarView != null && !isStandaloneToolbar()) {
            setSupportActionBar(toolbarView);
        } else if (getSupportActionBar() != null && getToolbarTitle() != 0) {
            // Without a toolbar of its own, the screen's title and up arrow go to the window's bar.
            setToolbarTitle(getToolbarTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(getDisplayHomeAsUpEnabled());
        }
        // Either lookup may yield null when the layout lacks that container. The overlay methods
        // then skip that part.
        this.mLoadingContainer = findViewById(getLoadingFragmentContainer());
        this.mMainContent = findViewById(getMainContentContainer());
        this.disposable = new DisposableBag();
        this.secureSPManager = new SecureSPManager(this);
    }

    @Override
    public void onError(String message, int track, String url) {
        ((ErrorReporter) AppDatabase.Companion.getInstance(this)).errorLogger().logError(message + '|' + track + '|' + url, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes to the superclass. The matched id marks wasHomePressed and then goes
        // through onBackPressed, so the toolbar arrow behaves like the back key.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        this.wasHomePressed = true;
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed. The tracked flag is the negation of wasHomePressed:
        // toolbar home gives false, a plain back press gives true.
        if (this.onBackPressedListener != null) {
            boolean now = this.wasHomePressed;
            ExtrasProtectionBaseView extrasProtectionBaseView = (ExtrasProtectionBaseView) this.onBackPressedListener;
            extrasProtectionBaseView.trackProtectionEvent(extrasProtectionBaseView.getContext(), "Back", !now);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Resuming within the window after the last sync replays the login with the two stored
        // secure values, passed as email and password, and keeps them. For example, 300000 ms
        // since the last sync is under the limit and triggers the login. Otherwise, or when
        // lastSyncTime is 0, both values are deleted.
        super.onResume();
        this.mIsFocused = true;
        SyraLorApp app = this.mRCApplication;
        long currentTimeMillis = System.currentTimeMillis();
        long lastSyncTime = SyraLorApp.lastSyncTime;
        // Stored credentials are reused only within 12 minutes of the last login
        boolean expired = currentTimeMillis - lastSyncTime > 720000L;
        if (lastSyncTime != 0L && !expired) {
            if (app.getSecureSPManager().preferences.contains("random_xysdfk123")) {
                String email = app.getSecureSPManager().getDecryptedString("random_xysdfk123");
                doLoginRequest(email, app.getSecureSPManager().getDecryptedString("iu434y5)sdjkh_uhf"));
                Logger.log("SyraLorApp", "onActivityResumed: ".concat(getClass().getSimpleName()));
                return;
            }
        }
        app.getSecureSPManager().removeValue("random_xysdfk123");
        app.getSecureSPManager().removeValue("iu434y5)sdjkh_uhf");
        Logger.log("SyraLorApp", "onActivityResumed: ".concat(getClass().getSimpleName()));
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop so pending work from this activity ends while the activity
        // is still stopping.
        this.disposable.clear();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mIsFocused = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mIsFocused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and does nothing when the layout has no view with that id.
        unbindDrawables(findViewById(R.id.rootLayout));
    }

    /**
     * Walks the tree depth first: each background loses its drawable callback, and each group's
     * children are unbound before removeAllViews detaches them.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                int i = RESID_NOK;
                ViewGroup viewGroup;
                while (true) {
                    viewGroup = (ViewGroup) view;
                    if (i >= viewGroup.getChildCount()) {
                        break;
                    }
                    unbindDrawables(viewGroup.getChildAt(i));
                    i++;
                }
                viewGroup.removeAllViews();
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Every resource and configuration lookup of this activity goes through the wrapped base
        // context.
        super.attachBaseContext(new LocaleContextWrapper(base));
    }

    @Override
    public void onLeftClicked(int actionId) {
        // For the optional upgrade, this button continues as if the hello had succeeded, using the
        // code saved in helloCanUpgrade; for the forced upgrade it finishes the activity.
        if (actionId == DIALOG_ACTION_UPGRADE) {
            helloSuccess(this.requestCodeFromHello);
        } else if (actionId == DIALOG_ACTION_FORCE_UPGRADE) {
            finish();
        }
    }

    @Override
    public void onRightClicked(int actionId) {
        if (actionId == DIALOG_ACTION_UPGRADE || actionId == DIALOG_ACTION_FORCE_UPGRADE) {
            Uri uri;
            try {
                // Opens the store page for this app's own package. NO_HISTORY keeps that page out
                // of the back stack, so returning lands back here.
                uri = Uri.parse("market://details?id=" + getPackageName());
            } catch (NullPointerException e) {
                uri = Uri.parse("market://details?id=com.example.app");
            }
            Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(goToMarket);
        }
    }

    @Override
    public void helloSuccess(int requestCode) {
        // Code 102 sends the login deferred by doLoginRequest, using mSecure. Code 103 ends the
        // timeout recovery started by handleHelloTimeout. Any other code is ignored.
        switch (requestCode) {
            case 102:
                RequestController controller = new RequestController(this, ApiHeaderProvider.getHeaders(this));
                if (ABExperimentChecker.isExperimentActive(this, ExperimentIds.LOGIN)) {
                    controller.doLoginRequest(this, this.mSecure, this.mRCApplication.getExperiments());
                } else {
                    controller.doLoginRequest(this, this.mSecure, null);
                }
                return;
            case 103:
                onHelloFinishedAfterTimeout(true);
                return;
            default:
                return;
        }
    }

    @Override
    public void helloCanUpgrade(int requestCode) {
        // Saved before the dialog appears so onLeftClicked can resume the right request.
        this.requestCodeFromHello = requestCode;
        HandsetUtils.runOnHandler(this, ConfirmDialogFragment.newInstance("", getString(R.string.androidp_preload_canupgrade_updated), getString(R.string.androidp_preload_cancel), getString(R.string.androidp_preload_updatenow), DIALOG_ACTION_UPGRADE, this), getSupportFragmentManager());
    }

    @Override
    public void helloMustUpgrade(int requestCode) {
        this.requestCodeFromHello = requestCode;
        HandsetUtils.runOnHandler(this, ConfirmDialogFragment.newInstance("", getString(R.string.androidp_preload_forceupgrade), getString(R.string.androidp_preload_cancel), getString(R.string.androidp_preload_updatenow), DIALOG_ACTION_FORCE_UPGRADE, this), getSupportFragmentManager());
    }

    @Override
    public void helloFailure(int requestCode) {
        // Mirrors helloSuccess: a failed 102 reports the login as failed with the generic fallback
        // message, and a failed 103 ends the timeout recovery with an error.
        switch (requestCode) {
            case 102:
                notifyOnLoginFinished(false, ErrorMessages.getFallbackMessage(this, 0, getString(R.string.androidp_preload_generic_error_message)));
                return;
            case 103:
                onHelloFinishedAfterTimeout(false);
                return;
            default:
                return;
        }
    }

    /**
     * The overlay is shown only while focused. It is hidden again in onHelloFinishedAfterTimeout,
     * reached through helloSuccess or helloFailure with code 103, including the immediate offline
     * failure from doHello.
     */
    public void handleHelloTimeout() {
        if (this.mIsFocused) {
            showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
        }
        doHello(103);
    }

    public void onHelloFinishedAfterTimeout(boolean hasSuccess) {
        hideLoadingFragment();
        if (!hasSuccess) {
            showErrorSnackbar((int) R.string.androidp_preload_hellorequesterror);
        }
    }

    @Override
    public void handleResponse(int requestCode, int status, Object data) {
        Logger.log(TAG, "requestDone: " + requestCode);
        // Code 35 carries the login reply and code 44 the user reply; every other code is ignored
        // here.
        switch (requestCode) {
            case 35:
                // Status 0 with a Login object succeeds. Status 102 shows the locked dialog and
                // returns, leaving the finish notice to that dialog's buttons. Status 103 shows
                // the not-found dialog and still reports failure. Any other failure reports the
                // mapped error.
                if (status != 0 || data == null || !(data instanceof Login)) {
                    if (status == 102) {
                        handleAccountBlockedError();
                        return;
                    } else if (status == 103) {
                        handleAccountNotFound();
                    }
                    notifyOnLoginFinished(false, ErrorMessages.getErrorMessage(this, status, data));
                    return;
                }
                handleCrmLoginSuccess((Login) data);
                return;
            case 44:
                if (status != 0 || data == null || !(data instanceof User)) {
                    notifyOnLoginFinished(false, ErrorMessages.getErrorMessage(this, status, data));
                    return;
                } else {
                    // The loyalty level is committed before listeners are told, so a listener
                    // reading it sees the new value; success carries an empty error string.
                    SPManager sessionManager = AppComponentHolder.INSTANCE.get(getApplicationContext()).getSessionManager();
                    int loyaltyLevel = ((User) data).getLoyaltyLevel();
                    SharedPreferences.Editor editor = sessionManager.editor;
                    editor.putInt("RC_USER_LOYALTY_LEVEL", loyaltyLevel);
                    editor.commit();
                    notifyOnLoginFinished(true, "");
                    return;
                }
            default:
                return;
        }
    }

    private void handleAccountNotFound() {
        // The dialog cannot be dismissed by back or outside touches, so the user must choose; yes
        // opens account creation.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.androidp_preload_account_not_found_message).setCancelable(false).setPositiveButton(R.string.androidp_preload_yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                BaseLoginActivity.this.startActivity(new Intent(BaseLoginActivity.this, AccountCreateActivity.class));
            }
        }).setNegativeButton(R.string.androidp_preload_no, new CancelClickListener());
        builder.create().show();
    }

    /**
     * The argument keys are the ones DialogWithTextAndTwoButtons is given here. The request code
     * routes its buttons back to the OK and cancel handlers below, which then send the deferred
     * login-finished notice.
     */
    private void handleAccountBlockedError() {
        String emoji = getString(R.string.rcicons_outlined_lock_closed);
        String title = getString(R.string.androidp_preload_account_locked_title);
        String message = getString(R.string.androidp_preload_account_locked_body);
        String resetNow = getString(R.string.androidp_preload_account_locked_reset_now_btn);
        String resetLater = getString(R.string.androidp_preload_account_locked_reset_later_btn);
        int requestCode = ACCOUNT_BLOCKED_REQUEST_CODE;
        Bundle arguments = new Bundle();
        arguments.putString("args.image_text", emoji);
        arguments.putString("args.title_text", title);
        arguments.putString("args.body_text", message);
        arguments.putString("args.button_ok_text", resetNow);
        arguments.putString("args.button_cancel_text", resetLater);
        arguments.putInt("args.request_code", requestCode);
        DialogWithTextAndTwoButtons dialog = new DialogWithTextAndTwoButtons();
        dialog.setArguments(arguments);
        dialog.listener = this;
        HandsetUtils.runOnHandler(this, dialog, getSupportFragmentManager());
    }

    @Override
    public void OnDialogCancelListener(int requestCode) {
        if (requestCode == ACCOUNT_BLOCKED_REQUEST_CODE) {
            notifyOnLoginFinished(false, "");
        }
    }

    @Override
    public void OnDialogOkListener(int requestCode) {
        // Both buttons end the login as failed with an empty error; OK also opens the
        // forgot-password screen.
        if (requestCode == ACCOUNT_BLOCKED_REQUEST_CODE) {
            startActivity(new Intent(this, AccountForgotPasswordActivity.class));
            notifyOnLoginFinished(false, "");
        }
    }

    public void handleCrmLoginSuccess(Login login) {
        // A missing identity or an unapproved primary email stops here. Without the stored
        // auto-login value, listeners get a verification request. With it, as during a replay from
        // onResume, only the overlay is hidden and no listener is told.
        if (login.getIdentity() == null || !login.getIdentity().getPrimaryEmail().isApproved()) {
            if (!this.secureSPManager.preferences.contains("random_xysdfk123")) {
                notifyOnLoginNeedsVerification(login);
                return;
            }
            hideLoadingFragment();
            return;
        }
        // Success stores the login and asks for the user. handleResponse reports the login
        // finished once a User arrives. The stored credentials and lastSyncTime are then reset, so
        // later resumes no longer replay the login.
        AppComponentHolder.INSTANCE.get(getApplicationContext()).loginModule().getLoginStore().setLogin(login);
        AnalyticsHelper.getInstance(getApplicationContext()).logEvent("Account", "Login", "LoggedIn", "1");
        new RequestController(this, ApiHeaderProvider.getHeaders(this)).doGetUserRequest(this, login.getSecure());
        this.secureSPManager.removeValue("random_xysdfk123");
        this.secureSPManager.removeValue("iu434y5)sdjkh_uhf");
        SyraLorApp.lastSyncTime = 0L;
    }

    public void showLoadingFragment(LoadingFragmentFactory.LoadingType type) {
        showLoadingFragment(type, (Bundle) null);
    }

    public void showLoadingFragment(LoadingFragmentFactory.LoadingType type, String message) {
        Bundle args = new Bundle();
        args.putString("args.message", message);
        showLoadingFragment(type, args);
    }

    /**
     * Suppliers are added only when the list is non-empty, copied into an ArrayList as
     * putParcelableArrayList requires.
     */
    public void showLoadingFragment(LoadingFragmentFactory.LoadingType type, List<Supplier> suppliers) {
        Bundle args = new Bundle();
        if (ListUtils.isListNotEmpty(suppliers)) {
            args.putParcelableArrayList("args.suppliers", new ArrayList<>(suppliers));
        }
        showLoadingFragment(type, args);
    }

    /**
     * Every overload ends here, so all loading screens share the overlay container used by
     * showDialogFragment.
     */
    public void showLoadingFragment(LoadingFragmentFactory.LoadingType type, Bundle dataBundle) {
        showDialogFragment(LoadingFragmentFactory.createFragment(type, getResources(), dataBundle));
    }

    public void hideLoadingFragment() {
        hideDialogFragment();
    }

    /**
     * Undoes showDialogFragment: the fragment in the overlay container is removed, the container
     * hidden and the main content shown again. State loss is allowed so this also works after
     * onSaveInstanceState.
     */
    public void hideDialogFragment() {
        if (this.mLoadingContainer != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment loadingFragment = fragmentManager.findFragmentById(getLoadingFragmentContainer());
            if (loadingFragment != null) {
                fragmentManager.beginTransaction().remove(loadingFragment).commitAllowingStateLoss();
            }
            this.mLoadingContainer.setVisibility(View.GONE);
        }
        if (this.mMainContent != null) {
            this.mMainContent.setVisibility(RESID_NOK);
        }
    }

    public void showInfoSnackbar(String info) {
        showSnackbar(info, (int) R.color.green_500);
    }

    public void showInfoSnackbar(int messageId) {
        showInfoSnackbar(getString(messageId));
    }

    public void showErrorSnackbar(String errorMessage) {
        showSnackbar(errorMessage, (int) R.color.red_500);
    }

    public void showErrorSnackbar(String errorMessage, View.OnClickListener onClickListener) {
        showSnackbar(errorMessage, (int) R.color.red_500, onClickListener);
    }

    public void showErrorSnackbar(int errorMessageRes) {
        showErrorSnackbar(getString(errorMessageRes));
    }

    public void showErrorSnackbar(View coordinatorLayout, String errorMessage) {
        showSnackbar(coordinatorLayout, errorMessage, (int) R.color.red_500);
    }

    public void showErrorSnackbar(View coordinatorLayout, int errorMessageRes) {
        showErrorSnackbar(coordinatorLayout, getString(errorMessageRes));
    }

    public void showSuccessSnackbar(String message, View.OnClickListener onClickListener) {
        showSnackbar(message, (int) R.color.green_500, onClickListener);
    }

    public void showGraySnackbar(int messageRes) {
        showSnackbar(getString(messageRes), (int) R.color.greyishBrown);
    }

    /**
     * The message dialog is shown in the same overlay container as the loading screens, replacing
     * any loading fragment there.
     */
    public void showOneButtonDialogFragment(String message, String buttonLabel, View.OnClickListener listener) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("arg.message", message);
        arguments.putString("arg.button_label", buttonLabel);
        dialogFragment.setArguments(arguments);
        dialogFragment.listener = listener;
        showDialogFragment(dialogFragment);
    }

    /**
     * Whatever sits in the overlay container is replaced. Without a container nothing is shown,
     * yet the main content is still hidden when present.
     */
    public void showDialogFragment(Fragment fragment) {
        if (this.mLoadingContainer != null) {
            this.mLoadingContainer.setVisibility(RESID_NOK);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            supportFragmentManager.beginTransaction().replace(getLoadingFragmentContainer(), fragment, null).commitAllowingStateLoss();
        }
        if (this.mMainContent != null) {
            this.mMainContent.setVisibility(View.GONE);
        }
    }

    private void showSnackbar(String text, int colorId) {
        showSnackbar(findViewById(16908290), text, colorId);
    }

    /**
     * The listener goes on the content root view itself, not on a snackbar action, so it stays
     * attached after the snackbar disappears.
     */
    private void showSnackbar(String text, int colorId, View.OnClickListener onClickListener) {
        View view = findViewById(16908290);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
        showSnackbar(view, text, colorId);
    }

    private void showSnackbar(View coordinatorLayout, String text, int colorId) {
        // A duration of 0 is Snackbar.LENGTH_LONG; the background is tinted with the given color
        // resource.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, RESID_NOK);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, colorId));
        snackbar.show();
    }
}
