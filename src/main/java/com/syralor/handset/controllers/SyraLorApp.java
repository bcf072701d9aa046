/*
 * Application object that sets up process-wide services once at startup and gives activities
 * shared helpers for screen tracking, session refresh, launch counting and A/B experiments.
 * onCreate picks dev or release settings, then fills static holders for preferences, latency
 * tracking, closures and crash reporting, loads time zone data once, resets the session, and
 * starts Adjust before registering the activity tracker. SESSION_START_MILLIS is static state read
 * by refreshSessionOnResume, where zero means no session. The preferences, the editor and the
 * login store are created in onCreate, so recordLaunch and refreshSessionOnResume depend on it
 * having run.
 */
package com.syralor.handset.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syralor.handset.R;
import com.syralor.network.response.gson.ABExperiment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.danlew.android.joda.TimeZoneChangedReceiver;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import unnamed.ABExperimentLoader;
import unnamed.ActivityGuard;
import unnamed.ActivityTracker;
import unnamed.AnalyticsConstants;
import unnamed.AnalyticsHolder;
import unnamed.BaseContextHelper;
import unnamed.BookingUtils;
import unnamed.ClosureHolder;
import unnamed.ClosureProvider;
import unnamed.CompatFlags;
import unnamed.CrashReportingClosure;
import unnamed.CrashlyticsHolder;
import unnamed.FabricLogging;
import unnamed.KotlinExtensions;
import unnamed.LatencyTracker;
import unnamed.LatencyTrackingHolder;
import unnamed.LazyEzProvider;
import unnamed.LoginBaseActivity;
import unnamed.LoginRequestBuilder;
import unnamed.RepositoryProvider;
import unnamed.ServiceProvider;
import unnamed.SessionManager;
import unnamed.SharedPrefsRepository;
import unnamed.StringUtils;
import unnamed.TaskClosureHolder;
import unnamed.ZoneInfoInitializer;
import unnamed.ZoneInfoProvider;
import unnamed.ZoneProviderConfig;

public class SyraLorApp extends MultiDexApplication {

    public static final String TAG = "SyraLorApp";
    public static int DELAY_SECONDS = 500;
    /**
     * Session start time in epoch milliseconds; zero is read as "no session", and onCreate resets
     * it to zero.
     */
    public static long SESSION_START_MILLIS = 0;
    /**
     * Stays null until getExperiments or loadExperiments runs; markExperimentSeen does nothing
     * while it is null.
     */
    public List<ABExperiment> experiments;
    public FirebaseAnalytics analytics;
    public boolean started = false;
    public boolean ready = false;
    /**
     * Set to 3 on the dev-settings path and to 1 by initReleaseServices.
     */
    public int buildMode = 3;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public LoginRequestBuilder loginStore;

    static {
        new ArrayList<>();
        CompatFlags.enabled = true;
    }


    public static String getAppName() {
        return "Syralor.com";
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BaseContextHelper.attach(this);
    }

    public int getBuildMode() {
        return buildMode;
    }

    /**
     * Reloads when the stored "refreshExperimentsAndHelloRqParams" flag is set: it first resets
     * the hello session through setRcHello(null, false), reloads, then clears the flag so later
     * calls reuse the cached list. Without that flag it loads only on the first call, while the
     * list is still null.
     */
    public List<ABExperiment> getExperiments() {
        SharedPrefsRepository sharedPrefsRepo = ((RepositoryProvider) KotlinExtensions.Companion.getComponent(this)).getSharedPrefsRepository();
        if (sharedPrefsRepo.getEz().preferences.getBoolean("refreshExperimentsAndHelloRqParams", false)) {
            ((SessionManager) ((RepositoryProvider) KotlinExtensions.Companion.getComponent(this)).getHelloRepository().session).setRcHello(null, false);
            loadExperiments();
            sharedPrefsRepo.getEz().setRefreshRequired(false);
        }
        if (experiments == null) {
            loadExperiments();
        }

        return experiments;
    }

    public void loadExperiments() {
        // Assigns a new list, so seen marks set through markExperimentSeen on the old objects are
        // no longer reachable from this field.
        experiments = ABExperimentLoader.forContext(this).load(null, null);
    }

    /**
     * Release path: Crashlytics through Fabric, the live analytics ID and build mode 1.
     */
    public final void initReleaseServices() {
        FabricLogging.init(this, new Crashlytics());
        AnalyticsConstants.GOOGLE_ANALYTICS_ID = getString(R.string.googleAnalyticsNewLiveId);
        buildMode = 1;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // DEV_SETTINGS is true only outside production; it decides between the Stetho and dev-ID
        // path and initReleaseServices.
        if (!ActivityGuard.INSTANCE.isProduction()) {
            AnalyticsConstants.DEV_LOGGING = true;
            AnalyticsConstants.DEV_SETTINGS = true;
        } else {
            AnalyticsConstants.DEV_LOGGING = true;
            AnalyticsConstants.DEV_SETTINGS = false;
        }

        analytics = FirebaseAnalytics.getInstance(this);

        if (AnalyticsConstants.DEV_SETTINGS) {
            Stetho.initializeWithDefaults(this);
            AnalyticsConstants.GOOGLE_ANALYTICS_ID = getString(R.string.googleAnalyticsNewDevId);

            buildMode = 3;
        } else {
            initReleaseServices();
        }

        // For a package name a.b the file is "a.b_preferences", opened privately and kept in
        // SessionManager's static field.
        String customSharedPreferencesName = getPackageName() + "_preferences";
        SessionManager.preferences = getSharedPreferences(customSharedPreferencesName, Context.MODE_PRIVATE);
        LatencyTracker latencyTracker = new LatencyTracker(this);
        LatencyTrackingHolder.INSTANCE.latencyTrackingBlock = latencyTracker;
        // Both holders get the same provider method reference.
        ClosureHolder.INSTANCE.setClosure(ClosureProvider.INSTANCE::provide);
        TaskClosureHolder.INSTANCE.setClosure(ClosureProvider.INSTANCE::provide);

        // one-time setup of the time zone data and time zone change listener
        if (!ZoneInfoInitializer.initialized) {
            ZoneInfoInitializer.initialized = true;
            try {
                ZoneProviderConfig.setProvider(new ZoneInfoProvider(this));
            } catch (IOException e) {
                throw new RuntimeException("Could not read ZoneInfoMap. You are probably using Proguard wrong.", e);
            }
            getApplicationContext()
                    .registerReceiver(new TimeZoneChangedReceiver(),
                    new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));
        }

        //creating a new session
        SESSION_START_MILLIS = 0;
        // Clearing the app session id together with the zeroed start time makes the next
        // refreshSessionOnResume treat the session as absent and drop stored credentials.
        RepositoryProvider compFromContext = (RepositoryProvider) KotlinExtensions.Companion.getComponent(this);
        SharedPrefsRepository sharedPrefsRepository = compFromContext.getSharedPrefsRepository();
        LazyEzProvider sharedPrefsRepoEz = sharedPrefsRepository.getEz();
        sharedPrefsRepoEz.setAppSessionId(null);

        CalligraphyConfig.b = new CalligraphyConfig.Builder().a("fonts/OpenSans-Regular.ttf").a(R.attr.fontPath).a();
        loginStore = new LoginRequestBuilder(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        // Reports errors as non-fatal Crashlytics exceptions; code 404 with "Not found" is logged
        // as "Error Code 404: Not found".
        CrashReportingClosure crashReportingClosure
                = (code, message) ->
                Crashlytics.getInstance().core
                        .logException(new Throwable(String.format("Error Code %1$d: %2$s", code, message)));

        CrashlyticsHolder.INSTANCE.crashlyticsReportingClosure = crashReportingClosure;
        String appKey = getString(R.string.adjust_integration_key);
        // Production builds report to Adjust's production environment and others to the sandbox;
        // logging is verbose in both.
        String environment = (ActivityGuard.INSTANCE.isProduction())
                ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX;

        AdjustConfig config = new AdjustConfig(this, appKey, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        // Registered last, after every holder above is filled.
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * The in-app analytics service is always called; Firebase only when the analytics instance
     * exists and the name is present; the toast only when the "showScreenViews" preference is on,
     * dev settings are active and the name is non-null.
     */
    public void trackScreenView(Activity activity, String screenName) {
        ((AnalyticsHolder) ServiceProvider.Companion.getService(this)).getAnalytics().trackScreen(screenName, null);

        if(analytics != null) {
            if (StringUtils.isPresent(screenName)) {
                analytics.setCurrentScreen(activity, screenName, null);
            }
        }

        RepositoryProvider compFromContext = (RepositoryProvider) KotlinExtensions.Companion.getComponent(this);
        SharedPrefsRepository sharedPrefsRepository = compFromContext.getSharedPrefsRepository();
        LazyEzProvider sharedPrefsRepoEz = sharedPrefsRepository.getEz();
        if (sharedPrefsRepoEz.preferences.getBoolean("showScreenViews", false)) {
            if (AnalyticsConstants.DEV_SETTINGS && screenName != null) {
                Toast t = Toast.makeText(this, "Screen Name: " + screenName, Toast.LENGTH_LONG);
                t.show();
            }
        }
    }

    public void refreshSessionOnResume(Activity activity) {
        // While the session is still fresh, log in again with the stored credentials;
        // otherwise the stored credentials are dropped.
        long elapsedMillis = System.currentTimeMillis() - SESSION_START_MILLIS;
        // 720000 ms is 12 minutes, and the test is strict: at 300000 ms elapsed the user is logged
        // in again, at exactly 720000 the session still counts as fresh, at 780000 the credentials
        // are removed.
        boolean isSessionExpired = elapsedMillis > 720000;

        if (!(SESSION_START_MILLIS == 0) && !isSessionExpired) {
            // A fresh session still loses its credentials when no login is stored or the activity
            // is not a LoginBaseActivity.
            if (loginStore.has(LoginRequestBuilder.KEY_LOGIN) && (activity instanceof LoginBaseActivity)) {
                String login = loginStore.get(LoginRequestBuilder.KEY_LOGIN);
                String password = loginStore.get(LoginRequestBuilder.KEY_PASSWORD);
                ((LoginBaseActivity) activity).doLoginRequest(login, password);
            } else {
                loginStore.remove(LoginRequestBuilder.KEY_LOGIN);
                loginStore.remove(LoginRequestBuilder.KEY_PASSWORD);
            }
        } else {
            loginStore.remove(LoginRequestBuilder.KEY_LOGIN);
            loginStore.remove(LoginRequestBuilder.KEY_PASSWORD);
        }

        if(AnalyticsConstants.DEV_LOGGING) {
            BookingUtils.buildMessage("onActivityResumed: ").append(activity.getClass().getSimpleName()).toString();
        }
    }

    /**
     * Counts launches per major version under a key built from "app_stat.launch_count.v" and the
     * version code, and returns true only when the count reaches 1. A stored 0 becomes 1 and
     * returns true; the next call stores 2 and returns false. The write goes through apply, so it
     * is asynchronous.
     */
    public boolean recordLaunch(int majorVersionCode) {
        String key = BookingUtils.buildKey("app_stat.launch_count.v", majorVersionCode);
        long launchCount = preferences.getLong(key, 0);
        launchCount++;
        preferencesEditor.putLong(key, launchCount);
        preferencesEditor.apply();
        return launchCount == 1;
    }

    /**
     * An empty name or an unloaded list is ignored; otherwise only the first experiment whose name
     * equals experimentName exactly is updated, and no match changes nothing. abKey sets the seen
     * flag, abValue the reported flag, and duration the seen time.
     */
    public void markExperimentSeen(String experimentName, boolean abKey, boolean abValue, long duration) {
        if (TextUtils.isEmpty(experimentName) || experiments == null) {
            return;
        }
        for (ABExperiment experiment : experiments) {
            if (experimentName.equals(experiment.getName())) {
                experiment.setSeen(abKey);
                experiment.setSeenReported(abValue);
                experiment.setSeenAtMillis(duration);
                break;
            }
        }
    }
}
