/*
 * Supplies header values for backend requests, reading most of them afresh from the injected
 * stores on each property access. Values fall back in a fixed order: the configured setting first,
 * then the Hello response or saved preferences, then a default or a newly generated id. Reading
 * sessionId can replace and save an expired session.
 */
package unnamed

import android.os.Build
import android.preference.PreferenceManager
import com.syralor.components.network.data.HeaderProvider
import com.syralor.handset.model.response.Hello
import java.util.Calendar
import java.util.Locale
import java.util.UUID

class BffHeaderProvider(
    sessionStore: DataStoreSessionStore,
    private val userMgr: UserManager,
    private val prefs: PreferencesManager,
    private val sessionCookieManager: SessionCookieManager,
    private val loader: CurrencyLoader,
    private val configPreferences: DataStoreConfigStore,
    private val env: BffEnvironment,
    private val baseUrl: String?
) : HeaderProvider(sessionStore) {

    /**
     * Read once at construction; every later read returns this copy.
     */
    private val cachedAffiliateCode: String = CredentialStore.affiliateCode()

    override val affiliateCode: String get() = cachedAffiliateCode

    // Only local, dev and test environments send the configured country.
    override val cloudflareIpCountry get() = if (env == BffEnvironment.LOCALHOST || env == BffEnvironment.DEV || env == BffEnvironment.TEST) baseUrl else null

    override val cor: String get() {
        // An empty configured code falls back to the Hello cor, or to an empty string when there
        // is no Hello or no cor.
        val cor = configPreferences.getLocaleCode()
        if (cor.isEmpty()) {
            val hello = userMgr.hello()
            return if (hello != null) {
                hello.cor ?: ""
            } else ""
        }
        return cor
    }

    override val currency: String get() {
        var curCode = configPreferences.getCurrency()?.code ?: ""
        if (curCode.isEmpty()) {
            // The fallback is the display currency code stored in the default shared preferences,
            // or an empty string when none is stored.
            curCode = PreferenceManager.getDefaultSharedPreferences(loader.context).getString("CurrencyRepository.display_currency_code", "")!!
        }
        return curCode
    }

    override val deviceBuildName: String get() = "2024.5.1"

    /**
     * Without a stored id, each read returns a new random UUID, which is not stored here.
     */
    override val deviceId: String get() = prefs.sessionPreferences().deviceId() ?: UUID.randomUUID().toString()

    override val deviceModel: String get() = Build.MODEL

    override val deviceOsName: String get() = "android"

    override val deviceOsVersion: String get() = "" + Build.VERSION.SDK_INT

    override val experimentSeed: String get() = sessionCookieManager.getSeedIDHeader()

    override val isoLanguage: String get() = Locale.getDefault().language

    override val isoLocale: String get() = Locale.getDefault().toString()

    override val language: String get() {
        val hello = userMgr.hello()
        val language = hello?.language
        // Defaults to "en" when there is no Hello or it has no language.
        return language ?: "en"
    }

    override val sessionId: String get() {
        var session: Session = prefs.sessionPreferences().session()
        // A new session is started and stored when the current one is no longer valid.
        if (SessionManager.isSessionExpired(userMgr.hello(), session)) {
            session = Session(UUID.randomUUID(), false)
            prefs.sessionPreferences().saveSession(session)
            // Also records the start time of the new session on HelloRequester.
            HelloRequester.lastSessionTime = Calendar.getInstance().getTimeInMillis()
        }
        return session.sessionId.toString()
    }

}
