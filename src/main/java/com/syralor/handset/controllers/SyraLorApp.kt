/*
 * Sets up process-wide singletons once at startup: theme, font injection, credential store mode,
 * protection client, preferences, user-agent providers, Adjust, attribution, the header provider
 * and user-action reporter, and image configurations. The order matters because
 * CredentialStore.environment is set to RELEASE before the Adjust and backend environments are
 * chosen from it, so both take their production branch. A/B experiments are loaded lazily into
 * cachedItems and reloaded when a preference flag asks for it. The launch count is read from an
 * encrypted preference.
 */
package com.syralor.handset.controllers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.preference.PreferenceManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.bumptech.glide.Glide
import com.syralor.handset.model.response.ABExperiment
import com.welrorel.protection.android.Protection
import com.syralor.components.network.data.UserAgentBuilderFactory
import com.syralor.datepickernew.R
import com.syralor.handset.utils.SecureSPManager
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import unnamed.ActivityTracker
import unnamed.AdjustLifecycleCallbacks
import unnamed.AppComponent
import unnamed.AppDatabase
import unnamed.AppGlobals
import unnamed.AttributionResolver
import unnamed.BffEnvironment
import unnamed.BitmapLoader
import unnamed.BuildType
import unnamed.ClosureHolder
import unnamed.CollectionUtils
import unnamed.DataStoreConfigStore
import unnamed.CredentialProvider
import unnamed.CredentialStore
import unnamed.CrashlyticsHolder
import unnamed.CurrencyLoader
import unnamed.DataStoreSessionStore
import unnamed.DefaultAttribution
import unnamed.EnvironmentResolver
import unnamed.ExperimentsRepository
import unnamed.ChangedFlagsKt
import unnamed.GlideRemoteIconConfiguration
import unnamed.GlobalRegistry
import unnamed.LgAttribution
import unnamed.ProtectionClient
import unnamed.ProtectionWrapper
import unnamed.ReportingClosure
import unnamed.BffHeaderProvider
import unnamed.SessionCallbacks
import unnamed.SessionCookieManager
import unnamed.SettingsProvider
import unnamed.StringUtils
import unnamed.UserActionHolder
import unnamed.UserActionLoggerImpl
import unnamed.UserAgentClosureHolder

class SyraLorApp : Application() {
    
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope or its siblings.
     * The scope lives as long as the process and is handed to the reporter.
     */
    val applicationScope = CoroutineScope(SupervisorJob())
    /**
     * Assigned in onCreate. Reading launchCount before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var secureSPManager: SecureSPManager
    lateinit var defaultPreferences: SharedPreferences

    /**
     * When the refreshExperimentsAndHelloRqParams flag is true, this re-runs the hello fetch,
     * reloads the experiments and clears the flag with a synchronous commit. Later reads then
     * reuse cachedItems until the flag is set again. Without the flag, experiments are fetched
     * only while cachedItems is null.
     */
    val experiments: ArrayList<ABExperiment>
        get() {
            val preferencesManager = AppComponent.get(this@SyraLorApp).preferencesManager()
            if (preferencesManager.prefs.preferences.getBoolean("refreshExperimentsAndHelloRqParams", false)) {
                AppComponent.get(this@SyraLorApp).userManager().helloService.fetch(null, false)
                cachedItems = ExperimentsRepository.getInstance(this@SyraLorApp).fetchAll(null)
                val editor = preferencesManager.prefs.editor
                editor.putBoolean("refreshExperimentsAndHelloRqParams", false)
                editor.commit()
            }
            if (cachedItems == null) {
                cachedItems = ExperimentsRepository.getInstance(this@SyraLorApp).fetchAll(null)
            }
            return cachedItems!!
        }

    /**
     * Returns 0 when the key is absent, otherwise the decrypted value parsed as an Int. A stored
     * "7" gives 7, while a non-numeric value such as "abc" leaves the fallback of 1.
     */
    val launchCount: Int
        get() {
            return if (secureSPManager.preferences.contains("app_stat.launch_count.vadjust")) {
                var launchCount = 1
                val launchString = secureSPManager.getDecryptedString("app_stat.launch_count.vadjust")
                try {
                    launchCount = Integer.parseInt(launchString!!)
                } catch (ex: NumberFormatException) {
                    // ignore
                }
                launchCount
            } else {
                0
            }
        }

    override fun onCreate() {
        super.onCreate()

        // Always use the light theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Views inflated after this get their typeface from the custom fontPath attribute through
        // the Calligraphy interceptor.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                                .setFontAttrId(R.attr.fontPath)
                                .build())
                )
                .build()
        )

        val attribution = CredentialStore.attribution
        CredentialStore.providerSetter = CredentialProvider(this)
        // Because this is fixed to RELEASE, the checks further down always pick "production" for
        // Adjust and BffEnvironment.PRODUCTION with a null base URL, and EnvironmentResolver is
        // not reached.
        CredentialStore.environment = BuildType.RELEASE
        CredentialStore.setSecureMode(true)
        CredentialStore.setDebugMode(false)
        AppGlobals.protection = ProtectionClient(
                ProtectionWrapper(Protection.protection(this, URL("https://mapi.company.example/")))
        )
        // The name packageName + "_preferences" is the file Android's default shared preferences
        // use, so this and defaultPreferences below read and write the same file.
        AppGlobals.preferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
        // This instance goes to AppGlobals. The defaultPreferences line's neighbour creates a
        // separate SecureSPManager for the field that launchCount reads.
        AppGlobals.secureSPManager = SecureSPManager(this)
        val userAgentBuilder = UserAgentBuilderFactory.build(this)
        // Both the current and the legacy user-agent providers wrap this one builder, so each
        // produces the same string.
        UserAgentClosureHolder.setClosure(UserAgentExecFirst(userAgentBuilder))
        ClosureHolder.closure = UserAgentExecSecond(userAgentBuilder)
        // Resets the shared sync timestamp each time the process starts.
        lastSyncTime = 0L
        AppComponent.get(this).preferencesManager().prefs.setRefreshParams(null)
        secureSPManager = SecureSPManager(this)
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        CrashlyticsHolder.setCrashlyticsReportingClosure(ReportingClosure(26))

        /*
         * Initialize Adjust SDK
         */
        val environmentId = if (CredentialStore.environment == BuildType.RELEASE) "production" else "sandbox"
        val config = AdjustConfig(
                this,
                getString(R.string.adjust_integration_key),
                environmentId
        )
        config.setLogLevel(LogLevel.VERBOSE)
        Adjust.onCreate(config)
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        registerActivityLifecycleCallbacks(ActivityTracker.ActivityLifecycleCallbacks())

        val resolver = AttributionResolver(this)
        // Screens whose size bits are LARGE or XLARGE count as tablets. A NORMAL-size phone gives
        // false.
        val tablet = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        val resolved = resolver.resolve()
        // An enabled attribution from the resolver is used as is. Otherwise the resolver is bound
        // to a fallback built with the tablet flag.
        if (resolved.enabled) {
            CredentialStore.attribution = resolved
        } else if ("" == "LG") { // the flavour name is empty in this build
            resolver.bind(LgAttribution, tablet)
            CredentialStore.attribution = LgAttribution
        } else {
            val defaultAttribution = DefaultAttribution(tablet)
            resolver.bind(defaultAttribution, tablet)
            CredentialStore.attribution = defaultAttribution
        }

        // The first value is the backend environment, whose url the reporter uses. The second is
        // an optional base URL override given to the header provider.
        val env = if (CredentialStore.environment == BuildType.RELEASE)
            Pair(BffEnvironment.PRODUCTION, null)
        else {
            val envDetector = EnvironmentResolver(this)
            Pair(envDetector.getEnvironment(), envDetector.getBaseUrl())
        }

        val sessionStore = DataStoreSessionStore(
                context = this,
                sessionCallback = SessionCallbacks
        )
        val component = AppComponent.get(this)
        val sessionCookieManager = SessionCookieManager(this)
        val currencyLoader = CurrencyLoader(this)
        val configPreferences = DataStoreConfigStore(this)
        val requestHeaderProvider = BffHeaderProvider(
                sessionStore = sessionStore,
                userMgr = component.userManager(),
                prefs = component.preferencesManager(),
                sessionCookieManager = sessionCookieManager,
                loader = currencyLoader,
                configPreferences = configPreferences,
                env = env.first,
                baseUrl = env.second
        )
        val settings = SettingsProvider(AppComponent.get(this).preferencesManager())
        val collection = CollectionUtils
        val utils = ChangedFlagsKt()

        val reporter = UserActionHolder.reporter as UserActionLoggerImpl

        // The reporter shares the header provider's sessionStore, so both see the same session. It
        // gets its own freshly built UserAgentBuilder.
        reporter.init(
                headerProvider = requestHeaderProvider,
                store = sessionStore,
                baseUrl = env.first.url,
                scope = applicationScope,
                settings = settings,
                collection = collection,
                utils = utils,
                userAgentBuilder = UserAgentBuilderFactory.build(this)
        )
        // Both registry entries wrap the single process-wide Glide instance. Lookups elsewhere
        // must use these exact string keys.
        val glide = Glide.get(this)
        val bitmapLoader = BitmapLoader(glide)
        val configurations = GlobalRegistry.configurations
        configurations["ImageConfiguration"] = bitmapLoader
        configurations["remoteIconConfiguration"] = GlideRemoteIconConfiguration(glide)
    }

    /**
     * Nothing is recorded when activity is null. A null screen is stored as an empty string, and
     * the toast appears only in debug mode for a non-empty name.
     */
    fun trackScreen(activity: Activity?, screen: String?) {
        if (activity != null) {
            AppDatabase.getInstance(this).dao().trackScreen(screen.orEmpty())
            if (CredentialStore.isDebug && StringUtils.isNotEmpty(screen)) {
                Toast.makeText(this, "Screen Name: $screen", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Whether the A/B switcher is offered (the launch intent's showABSwitcher extra): the legacy
     * home's drawer then shows its experiments and test items.
     */
    @JvmField
    var extraMenuItemsVisible = false

    fun setAbSwitcherEnabled(enabled: Boolean) {
        extraMenuItemsVisible = enabled
    }

    /**
     * A null value means experiments are not loaded yet, which makes the experiments getter fetch
     * them on its next read.
     */
    var cachedItems: ArrayList<ABExperiment>? = null

    /** The wallet environment of this build: 3 (test) for development builds. */
    var buildMode = 3

    companion object {
        @JvmStatic
        fun getAppName(): String = "Syralor.com"

        /**
         * Reset to 0 in onCreate, so it only reflects syncs made during the current process.
         */
        @JvmField
        var lastSyncTime: Long = 0
        /** The points a referral earns, kept when the earning-points screen shows its REFERRAL row. */
        @JvmField
        var referralPoints: Int = 0
        var delayMillis = 500
    }
}
