/*
 * Runs the launch screen. handleIntent applies developer overrides, a monthly country-cache reset
 * and launch analytics, then sends a hello request or replays a mock hello. The hello success and
 * failure callbacks both lead to fetchRemoteConfig, whose completion sends SplashEvent.Start to
 * SplashViewModel. Actions the ViewModel posts return through the observer registered in onCreate
 * to SplashEventHandler. That handler calls launchHome or showNetworkError, or opens onboarding
 * with request code 5463, whose result onActivityResult feeds back to the ViewModel as
 * OnboardingFinished.
 */
package com.syralor.handset.ui.activities.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.syralor.components.entities.onboarding.region.Country
import com.syralor.handset.base.R
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Hello
import java.util.Calendar
import java.util.Locale
import unnamed.AnalyticsHelper
import unnamed.AppComponentAccessProvider
import unnamed.AppComponentHolder
import unnamed.BaseActivity
import unnamed.ConfigRepository
import unnamed.CountriesCacheType
import unnamed.CurrencyChangeNotifier
import unnamed.DataStoreConfigStore
import unnamed.CurrencyFormatDatabase
import unnamed.CurrencyLoader
import unnamed.ErrorReporter
import unnamed.EventObserver
import unnamed.ExperimentsProvider
import unnamed.ChangedFlagsKt
import unnamed.HelloCompletion
import unnamed.HelloRequester
import unnamed.LinkUtils
import unnamed.Logger3
import unnamed.RecencyProviderManager
import unnamed.RemoteConfigProvider
import unnamed.RetrofitBffClientWrapper
import unnamed.SplashDialogClickListener
import unnamed.SplashViewModelFactory
import unnamed.setVisible
import unnamed.toCurrencyFormat

class SplashActivity : BaseActivity() {
    /**
     * The count is passed unchanged to HelloRequester.sendHello, with this activity as both
     * arguments before it.
     */
    override fun doHello(count: Int) {
        val hello = HelloRequester()
        intent.getStringExtra("currency")
        hello.sendHello(this, this, count)
    }

    /**
     * Set only by handleIntent, and only when developer settings are on and the mock extra is
     * present; when non-null, handleMockHello replaces the real hello request.
     */
    private var mockHello: Hello? = null
    /**
     * The factory lambda runs only when the ViewModel is first created, building a
     * ConfigRepository from the BFF client, a DataStore-backed store, the database and a
     * CurrencyLoader.
     */
    val viewModel by viewModels<SplashViewModel> {
        val experiments = AppComponentHolder.get(this).experimentsModule().experiments
        val accessProvider = AppComponentAccessProvider.instance
        val bffClient = accessProvider.get().retrofitBffClient()
        val database = accessProvider.get().database()
        SplashViewModelFactory(
            experiments,
            ConfigRepository(
                RetrofitBffClientWrapper(bffClient),
                DataStoreConfigStore(this),
                database,
                CurrencyLoader(this),
            )
        )
    }

    var experiments: ExperimentsProvider? = null

    override fun getLayoutResource(): Int {
        return R.layout.splash_screen
    }

    override fun getAnalyticsKey(): String {
        return "Splash"
    }

    fun handleIntent(intent: Intent) {
        // The mock hello is read from the parameter, while the overrides below read the activity's
        // own intent; onCreate passes the same object.
        if (Logger3.devSettings() && intent.hasExtra(EXTRA_MOCK_HELLO)) {
            mockHello =
                Gson().fromJson(intent.getStringExtra(EXTRA_MOCK_HELLO), Hello::class.java)
        }

        if (Logger3.devSettings()) {
            val newLanguage = this.intent.getStringExtra("language")?.lowercase(Locale.ROOT)
            if (newLanguage != null) {
                val res = resources
                val dm = res.displayMetrics
                val conf = res.configuration
                // Short codes map to fixed locales; anything else becomes a language-only Locale,
                // e.g. an extra of "DE" is lowercased to "de".
                when (newLanguage) {
                    "cn" -> conf.locale = Locale.SIMPLIFIED_CHINESE
                    "tw" -> conf.locale = Locale.TRADITIONAL_CHINESE
                    "no" -> conf.locale = Locale("no", "NO")
                    "pt-br" -> conf.locale = Locale("pt", "BR")
                    else -> conf.locale = Locale(newLanguage)
                }
                res.updateConfiguration(conf, dm)
            }

            val curr = this.intent.getStringExtra("currency")?.lowercase(Locale.ROOT)
            if (curr != null) {
                // The lowercased code is saved as a format, made current, stored as the display
                // currency preference and then announced to change listeners.
                val country = Currency().apply { setmCode(curr) }.toCurrencyFormat()
                CurrencyFormatDatabase.getInstance(applicationContext).save(country)
                CurrencyLoader.currentFormat = country
                val editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                editor.putString("CurrencyRepository.display_currency_code", country.code)
                editor.apply()
                CurrencyChangeNotifier.notifyCurrencyChanged(country)
            }
        }

        val spManager = AppComponentHolder.get(this).sessionManager

        // If it's more than a month from last update, clear the cached countries
        val currentDate = Calendar.getInstance()
        // Stays null only if the stored value is not a Long and the read throws; the date is then
        // rewritten instead of compared.
        var oldCurrentDate: Calendar? = null
        try {
            oldCurrentDate = Calendar.getInstance().apply {
                // A missing key yields 0, the epoch, which is more than a month in the past, so
                // the first launch clears both country caches.
                timeInMillis = spManager.preferences.getLong("LAST_UPDATE_DATE", 0L)
            }
        } catch (e: ClassCastException) {
            Logger3.log("SPManager", e.message, true)
        }

        if (oldCurrentDate == null) {
            spManager.updateLastUpdateDate()
        } else {
            // 1 month in millis
            val intervalUpdate: Long = 1000L * 60 * 60 * 24 * 30
            if (oldCurrentDate.timeInMillis + intervalUpdate < currentDate.timeInMillis) {
                val appComponent = AppComponentHolder.get(spManager.context)
                // The date is reset only after a clear, so the next clear comes at least a month
                // after this one.
                appComponent.countriesModule().countriesCache.clear(CountriesCacheType.COR_COUNTRIES)
                val appComponent2 = AppComponentHolder.get(spManager.context)
                appComponent2.countriesModule().countriesCache.clear(CountriesCacheType.PICKUP_COUNTRIES)
                spManager.updateLastUpdateDate()
            }
        }

        // Track app launch
        AnalyticsHelper.getInstance(this)
        AnalyticsHelper.logEvent(
                "App Launch",
                "AppStarted",
                AppComponentHolder.get(this).sessionManager.getUniqueId(),
                "1"
            )

        if (this.intent.hasExtra("showABSwitcher")) {
            mRCApplication
                .setAbSwitcherEnabled(this.intent.getBooleanExtra("showABSwitcher", false))
        }

        if (mockHello == null) {
            doHello(101)
        } else {
            handleMockHello()
        }

        experiments = AppComponentHolder.get(this).experimentsModule().experiments
    }

    fun fetchRemoteConfig() {
        // Once RemoteConfig is fetched or fails, continue with the config request
        val onFetched = { fetched: Boolean, error: String? ->
            if (!fetched) {
                // A failed fetch is only logged, with an empty message if none is given; Start is
                // sent either way.
                ErrorReporter.getInstance(this@SplashActivity).errorLogger()
                    .logError(error ?: "", true)
            }
            viewModel.onEvent(SplashEvent.Start)
        }
        // An exception thrown while configuring or starting the fetch goes to the same callback as
        // a failed fetch.
        try {
            val remoteConfig = RemoteConfigProvider.remoteConfig
            remoteConfig.setConfigSettingsAsync(RemoteConfigProvider.configSettings)
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            remoteConfig.fetchAndActivate().addOnCompleteListener(HelloCompletion(onFetched))
        } catch (t: Throwable) {
            onFetched(false, t.localizedMessage)
        }
    }

    /**
     * helloFailure also ends in fetchRemoteConfig, so the hello outcome never blocks the config
     * request unless the crash extra below is present.
     */
    override fun helloSuccess(flags: Int) {
        val currentHello = AppComponentHolder.get(this).helloModule().helloStore.get()
        AnalyticsHelper.getInstance(this)
        AnalyticsHelper.logEvent(
            "App Launch",
            "COR",
            currentHello?.cor,
            "1"
        )

        // Developer override: the stored hello takes COR, language and payLocal from the extras,
        // the app locale follows the lan extra, and the hello is saved before the fetch.
        if (Logger3.devSettings() &&
            intent != null && intent.extras != null && intent.extras!!.containsKey("COR")
        ) {
            val cor = intent.extras!!.getString("COR")
            val lan = intent.extras!!.getString("lan")

            val hello = AppComponentHolder.get(this).helloModule().helloStore.get()
            if (hello != null) {
                hello.setCOR(cor)
                hello.setLanguage(lan)

                val res = resources
                val config = res.configuration

                val needOverwrite =
                    intent.extras!!.getBoolean("payLocal", false)
                hello.setPayLocal(needOverwrite)

                // With payLocal the hello's language is forced to "us", but the app locale below
                // still follows the lan extra.
                if (needOverwrite) {
                    hello.language = "us"
                }

                // The one-argument Locale constructor does not split on a hyphen, so "en-XA" is
                // built from separate language and country.
                if (lan == "en-XA") {
                    config.locale = Locale("en", "XA")
                } else {
                    config.locale = Locale(lan)
                }
                res.updateConfiguration(config, res.displayMetrics)

                val currencySPManager = AppComponentHolder.get(this).helloModule().helloStore
                currencySPManager.save(hello, true)
            }

            fetchRemoteConfig()
            // Returning here skips the crash-extra check below.
            return
        }

        if (intent != null && intent.extras != null && intent.extras!!.containsKey("crash")) {
            throw NullPointerException("This is a test exception")
        }

        fetchRemoteConfig()
    }

    override fun helloFailure(flags: Int) {
        fetchRemoteConfig()
    }

    /**
     * The dialog cannot be cancelled, so it can only be left through the retry button, whose
     * listener receives the progress bar and this activity.
     */
    fun showNetworkError() {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        progressBar.setVisible(false)
        AlertDialog.Builder(this)
            .setTitle(R.string.androidp_preload_networkerrortitle)
            .setCancelable(false)
            .setMessage(R.string.androidp_preload_networkerror)
            .setPositiveButton(
                R.string.androidp_preload_retry,
                SplashDialogClickListener(progressBar, this)
            )
            .create().show()
    }

    private fun handleMockHello() {
        mockHello?.baseCurrency?.code

        val requester = HelloRequester(0)
        requester.requestFlags = 0
        requester.context = this
        requester.listener = this
        requester.processHello(mockHello)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent still needs resolving, it goes to the deep-link resolver and handleIntent
        // is not called from here.
        ChangedFlagsKt.handleDeepLinkIntent(this)
        if (LinkUtils.needsResolving(intent)) {
            val intent = intent
            val pm =
                RecencyProviderManager(this, intent)
            ErrorReporter.getInstance(this).deepLinkResolver().resolve(intent, pm)
        } else {
            val intent = intent
            handleIntent(intent)
        }
        // LiveData delivers actions only while this activity is at least started.
        viewModel.stateLiveData.observe(this, EventObserver(SplashEventHandler(this)))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the new intent's data URI is forwarded; handleIntent does not run again.
        val adjustData = intent.data
        ChangedFlagsKt.notifyAdjustUrl(applicationContext, adjustData)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5463 is the request code SplashEventHandler uses to open OnboardingFlow.
        if (requestCode == 5463) {
            // Any result other than cancel counts as finished; missing data or a missing country
            // extra yields null, which the ViewModel turns into GoHome.
            if (resultCode == Activity.RESULT_CANCELED) {
                showNetworkError()
            } else {
                viewModel.onEvent(
                    SplashEvent.OnboardingFinished(
                        data?.getParcelableExtra<Country>(
                            "extra.country"
                        )
                    )
                )
            }
        }
    }

    fun launchHome() {
        val spManager = AppComponentHolder.get(this).sessionManager

        // Increase the rate-app remind counter
        val prefs = spManager.preferences
        // The counter grows only when RateAppState is 2, and a missing count starts at 0, so the
        // first increment stores 1; commit writes it synchronously.
        if (prefs.getInt("RateAppState", -1) == 2) {
            val count = prefs.getInt("RateAppRemindCount", 0) + 1
            val editor = spManager.editor
            editor.putInt("RateAppRemindCount", count)
            editor.commit()
        }
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing removes the splash screen, so Back from Home does not return here.
        finish()
    }

    companion object {
        const val DEFAULT_CODE = 0
        private const val EXTRA_MOCK_HELLO = "extra.mock_hello"
    }
}
