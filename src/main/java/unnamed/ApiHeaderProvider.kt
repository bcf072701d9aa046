package unnamed

import android.content.Context
import android.preference.PreferenceManager
import com.syralor.handset.model.response.Country
import java.util.Locale
import java.util.UUID

/**
 * The request parameters of the legacy API (RequestParams) for a context: the stored hello, the
 * country of residence, the language and display currency, the device id and the app version.
 * Callers ask for them under several names; each gives the same parameters.
 */
object ApiHeaderProvider {

    @JvmStatic
    fun create(context: Context): RequestParams {
        val app = context.applicationContext
        val params = RequestParams()
        val hello = AppComponentHolder.get(app).helloModule().helloStore.get()
        params.hello = hello
        if (!hello?.cor.isNullOrEmpty()) {
            params.setmCOR(Country(hello!!.cor, hello.country))
        }
        params.setmPrefLang(hello?.language?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().language)
        params.setmPrefCurr(CurrencyLoader(app).getCurrency())
        params.setmUniqueId(uniqueId(app))
        RequestParams.setmAppVer(app.packageManager.getPackageInfo(app.packageName, 0).versionName)
        return params
    }

    /** The install's id, made once and kept in the default preferences. */
    private fun uniqueId(context: Context): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.getString(KEY_UNIQUE_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        preferences.edit().putString(KEY_UNIQUE_ID, id).commit()
        return id
    }

    private const val KEY_UNIQUE_ID = "PREF_UNIQUE_ID"

    @JvmStatic fun get(context: Context) = create(context)
    @JvmStatic fun getHeaders(context: Context) = create(context)
    @JvmStatic fun from(context: Context) = create(context)
    @JvmStatic fun provide(context: Context) = create(context)
    @JvmStatic fun buildParams(context: Context) = create(context)
    @JvmStatic fun headersFor(context: Context) = create(context)
    @JvmStatic fun getRequestParams(context: Context) = create(context)
    @JvmStatic fun createRequestParams(context: Context) = create(context)
    @JvmStatic fun getHeaderMap(context: Context) = create(context)
}
