package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.syralor.handset.session.SPManager
import com.syralor.components.network.data.UserAgentBuilderFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's object graph: one instance per application, made on first use.
 */
class AppComponent private constructor(private val context: Context) : TripsComponent {

    private val preferencesManager = PreferencesManager(context)
    private val userManager = UserManager(context)
    private val helloModule = HelloModule(context)
    private val experimentsModule = ExperimentsModule(context)
    private val countriesModule = CountriesModule(context)

    fun preferencesManager(): PreferencesManager = preferencesManager

    fun userManager(): UserManager = userManager

    fun helloModule(): HelloModule = helloModule

    fun experimentsModule(): ExperimentsModule = experimentsModule

    /** The experiments, under the name the booking screens use. */
    fun experimentsComponent(): ExperimentsModule = experimentsModule

    /** The hello holder, under the name the booking screens use. */
    fun helloComponent(): HelloModule = helloModule

    fun countriesModule(): CountriesModule = countriesModule

    /** The tracker of the booking screens, with the booking session they work on. */
    fun analyticsTracker(): AnalyticsTracker = AnalyticsTracker.getInstance(context)

    /** The countries of birth that the who's-driving check offers. */
    fun watchdogRepository(): WatchdogRepository = WatchdogRepository(countryRepository, countriesModule.countriesCache)

    /** The app configuration's store (the "config" preferences, beside the market and currency). */
    fun database(): DataStore<Preferences> = context.getDataStore()

    /** The session preferences (login flags, loyalty level, last request times), made on first use. */
    val sessionManager: SPManager by lazy { SPManager(context) }

    private val loginModule by lazy { LoginModule(context) }

    fun loginModule(): LoginModule = loginModule

    /** The signed-in account, under the name the protection cells read its user store by. */
    fun sessionManager(): LoginModule = loginModule

    /** The client of the BFF (/api/v1/...) API, made on first use. */
    fun retrofitBffClient(): Retrofit = retrofitBffClient

    private val retrofitBffClient: Retrofit by lazy {
        Retrofit.Builder().baseUrl(BffEnvironment.PRODUCTION.url)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    /** The client of the BFF's Retrofit services, with the app's request headers. */
    override val apiClient: ApiService by lazy {
        val headers = BffHeaderProvider(
            DataStoreSessionStore(context, SessionCallbacks), userManager, preferencesManager, SessionCookieManager(context),
            CurrencyLoader(context), DataStoreConfigStore(context), BffEnvironment.PRODUCTION, null
        )
        RetrofitBFFClient(RetrofitServiceFactory(headers, UserAgentBuilderFactory.build(context), BffEnvironment.PRODUCTION.url))
    }

    override val tripListRepository: TripListRepository by lazy { TripListRepository(context) }

    override val analytics: UserActionLogger by lazy { ComponentsDependencies().userActionLogger() }

    /** The app session (the stored hello answer). */
    val sessionRepository: SessionRepository by lazy { SessionRepository(helloModule.helloStore) }

    /** The hello answer is the app's remote configuration (simplified insurance, opt-in DER, ...). */
    val remoteConfig: HelloModule get() = helloModule

    /** Feature switches read from the experiments. */
    val features: Features get() = Features(experimentsModule.experiments)

    /** The search form's settings, read from the experiments. */
    val settings: SearchOptions get() = SearchOptions(SearchFeatureFlags(experimentsModule.experiments))

    /** The countries of residence the billing address form offers (asked once, then kept). */
    val countryRepository: CountryRepository by lazy { CountryRepository() }

    /** The billing address search (the legacy API's address lookup). */
    val placesRepository: PlacesRepository by lazy { PlacesRepository() }

    /** The attribution requests (affiliate, referrer, PPC links) of the legacy API, made on first use. */
    val requestComponent: RequestService by lazy { RequestService(context) }

    /** The legacy API's booking requests (a made booking retrieved again). */
    fun bookingService(): RequestService = requestComponent

    /** The legacy API's trip list requests (trip details fetched again by reference and e-mail). */
    fun getTripService(): RequestService = requestComponent

    /** The hello answer's holder, which the protection card reads the call-centre settings from. */
    fun getSettingsStore(): HelloRepository = HelloRepository(helloModule.helloStore)

    companion object {
        @Volatile
        private var instance: AppComponent? = null

        /** The component of the context's application (one per application object). */
        @JvmStatic
        fun get(context: Context): AppComponent {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: synchronized(this) {
                instance?.takeIf { it.context === app } ?: AppComponent(app).also { instance = it; ServiceLocator.instance.register(it) }
            }
        }

        /** Drops the cached component: the next get makes a new one (its stores read the preferences again). */
        @JvmStatic
        fun reset() {
            instance = null
        }
    }
}
