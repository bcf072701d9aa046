/*
 * Stores session and seed cookie values from response headers in the default shared preferences,
 * and adds them back as a Cookie request header. checkSessionCookie saves the first value of a
 * JSESSIONID header, or of any header starting with tj_seed. addSessionCookie merges both stored
 * strings into one Cookie header. The companion helpers extract a named value from a cookie
 * string.
 */
package unnamed

import android.content.Context
import android.preference.PreferenceManager

class SessionCookieManager(private val context: Context) {
    private val seedIdPrefix = "tj_seed"
    private val cookieHeaderKey = "Cookie"
    private val seedIdPrefsKey = "SeedID"
    private val sessionCookiePrefsKey = "JSESSIONID"
    private val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    /**
     * Example: existing Cookie "a=1", seed "tj_seed=s" and session "JSESSIONID=x" give
     * "JSESSIONID=x; tj_seed=s; a=1". Each value is prepended, and empty stored values are
     * skipped.
     */
    fun addSessionCookie(headers: MutableMap<String, String>) {
        val seedId = getSeedIdCookie()
        val sessionId = getSessionIdCookie()

        if (seedId.isNotEmpty())
            putOrAppendHeaderValueToMap(headers, seedId)
        if (sessionId.isNotEmpty())
            putOrAppendHeaderValueToMap(headers, sessionId)
    }

    fun getSessionIDHeader(): String {
        return getSessionIdFromCookie(getSessionIdCookie())
    }

    fun getSeedIDHeader(): String {
        return getSeedFromCookie(getSeedIdCookie())
    }

    private fun putOrAppendHeaderValueToMap(map: MutableMap<String, String>, value: String) {
        val builder = "".run { return@run java.lang.StringBuilder(value) }

        if (map.containsKey(cookieHeaderKey))
        {
            builder.append("; ")
            builder.append(map[cookieHeaderKey])
        }

        map[cookieHeaderKey] = builder.toString()
    }

    /**
     * A null or empty map does nothing. Keys match case-sensitively, and a later matching header
     * overwrites an earlier one.
     */
    fun checkSessionCookie(headers:Map<String, List<String>>?) {
        headers?.let {
            if (headers.isNotEmpty()) {
                headers.forEach { header ->
                    if (header.key == sessionCookiePrefsKey) {
                        // store session cookie
                        putValueInSharedPrefs(sessionCookiePrefsKey, header.value.firstOrNull())
                    } else if (header.key.startsWith(seedIdPrefix)) {
                        // store seed id cookie if it exists
                        putValueInSharedPrefs(seedIdPrefsKey, header.value.firstOrNull())
                    }
                }
            }
        }
    }

    /**
     * A null value leaves the stored entry untouched; apply() writes asynchronously.
     */
    private fun putValueInSharedPrefs(key: String, value: String?) {
        value?.let {
            val editor = preferences.edit()
            editor.putString(key, value)
            editor.apply()
        }
    }

    fun getSeedIdCookie(): String
        = preferences.getString(seedIdPrefsKey, "") ?: ""

    fun getSessionIdCookie(): String
        = preferences.getString(sessionCookiePrefsKey, "") ?: ""

    companion object {
        fun getSessionIdFromCookie(cookie: String): String = getValueFromCookie(cookie, "JSESSIONID")

        fun getSeedFromCookie(cookie: String): String = getValueFromCookie(cookie, "tj_seed")

        /**
         * Example: "JSESSIONID=abc; Path=/" with prefix JSESSIONID yields "abc". If no piece
         * contains the prefix, the whole cookie is returned. A matching piece without '=' makes
         * value[1] throw.
         */
        private fun getValueFromCookie(cookie: String, prefix: String): String {
            cookie.split(*charArrayOf(';')).find { header -> header.contains(prefix) }?.run {
                split(*charArrayOf('=')).let { value ->
                    value[1].split(*charArrayOf(';')).let { deliminator ->
                        return deliminator[0]
                    }
                }
            }
            return cookie
        }
    }
}
