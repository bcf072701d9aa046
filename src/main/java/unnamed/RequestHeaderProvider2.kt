package unnamed

import android.os.Build
import android.preference.PreferenceManager
import com.syralor.components.network.data.HeaderProvider
import com.syralor.handset.model.response.Hello
import java.util.Calendar
import java.util.Locale
import java.util.UUID

/**
 * Supplies the values for outgoing request headers. Several fall back to the stored hello response
 * or shared preferences when the market repository has none.
 */
class RequestHeaderProvider2(
    sessionStore: DataStoreSessionStore,
    private val helloRepository: AppComponent,
    private val sharedPreferencesRepository: SessionRepository,
    private val experimentProvider: HttpSession,
    private val contextHolder: CurrencyLoader,
    private val marketRepository: ConfigStore,
    private val environment: Environment,
    private val localhostIpCountry: String
) : HeaderProvider(sessionStore) {

    /**
     * Read once at construction, so every later call returns the same affiliate code.
     */
    private val cachedAffiliateCode: String = CredentialStore.affiliateCode()

    override fun getAffiliateCode(): String = cachedAffiliateCode

    // Only local, dev and test environments send the configured country.
    override fun getCloudflareIpCountry() = if (environment == Environment.LOCALHOST || environment == Environment.DEV || environment == Environment.TEST) localhostIpCountry else null

    /**
     * Prefers the market locale code. An empty one falls back to the hello response's cor, and to
     * an empty string when neither exists.
     */
    override fun getCor(): String {
        val cor = marketRepository.getLocaleCode()
        if (cor.isEmpty()) {
            val hello = helloRepository.helloHolder.hello()
            return if (hello != null) {
                hello.cor ?: ""
            } else ""
        }
        return cor
    }

    override fun getCurrency(): String {
        var curCode = marketRepository.getCurrency().code
        if (curCode.isEmpty()) {
            // A missing entry yields the empty default, so the non-null assertion does not throw.
            curCode = PreferenceManager.getDefaultSharedPreferences(contextHolder.context).getString("CurrencyRepository.display_currency_code", "")!!
        }
        return curCode
    }

    override fun getDeviceBuildName(): String = "2024.5.1"

    /**
     * Without a stored device id, each call returns a fresh random UUID that is never saved.
     */
    override fun getDeviceId(): String = sharedPreferencesRepository.sessionPreferences().deviceId() ?: UUID.randomUUID().toString()

    override fun getDeviceModel(): String = Build.MODEL

    override fun getDeviceOsName(): String = "android"

    /**
     * Sends the API level as a decimal string, for example "34".
     */
    override fun getDeviceOsVersion(): String = "" + Build.VERSION.SDK_INT

    override fun getExperimentSeed(): String? = experimentProvider.seedIDHeader

    override fun getIsoLanguage(): String = Locale.getDefault().language

    override fun getIsoLocale(): String = Locale.getDefault().toString()

    /**
     * Defaults to "en" when there is no hello response or it carries no language.
     */
    override fun getLanguage(): String {
        val hello = helloRepository.helloHolder.hello()
        val language = hello?.language
        return language ?: "en"
    }

    override fun getSessionId(): String {
        var session: Session = sharedPreferencesRepository.sessionPreferences().session()
        // A new session is started and stored when the current one is no longer valid.
        if (SessionManager.isSessionExpired(helloRepository.helloHolder.hello(), session)) {
            // Saved before the start time is recorded, so the next call reads this session instead
            // of starting another.
            session = Session(UUID.randomUUID(), false)
            sharedPreferencesRepository.sessionPreferences().saveSession(session)
            HelloValidator.sessionStartMillis = Calendar.getInstance().getTimeInMillis()
        }
        return session.id.toString()
    }

}
